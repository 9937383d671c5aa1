package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.Identity;

/**
 * Completes a pending identity with what CIS answered for it.
 */
class MergeHelper {

    /**
     * The pending row, now ready: its id, change type, user id and the app's tracking choice stay;
     * the environment id, JWE token, CIS tracking choice, ppIds and refresh time come from CIS, and
     * the ad id when CIS gave one.
     */
    @NonNull
    public Identity mergeWithCisResponse(@NonNull Identity input, @NonNull Identity cis) {
        return new Identity(
                input.id,
                input.changeType,
                cis.environmentId,
                input.userId,
                cis.adId != null ? cis.adId : input.adId,
                cis.jweToken,
                input.doTrackingApp,
                cis.doTrackingCis,
                true,
                cis.ppId,
                cis.refreshAfter
        );
    }
}
