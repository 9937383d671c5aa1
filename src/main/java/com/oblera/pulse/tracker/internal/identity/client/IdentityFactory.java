/*
 * Builds the Identity records that IdentityClient queues, one method per kind of change. Each
 * method passes id 0L, one change-type constant and only the value that change carries. Every
 * other argument is null, 0 or false.
 */
package com.oblera.pulse.tracker.internal.identity.client;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.repository.Identity;

class IdentityFactory {
    /**
     * Kept for callers of the no-argument form and records a consent change with both values null.
     */
    @Deprecated
    @AnyThread
    @NonNull
    public Identity createForAdvertisementConsent() {
        return createForAdvertisementConsent(null, null);
    }

    @AnyThread
    @NonNull
    public Identity createForAdvertisementConsent(@Nullable String advertisementId, @Nullable String consentData) {
        return new Identity(0L, Identity.CHANGE_ADVERTISEMENT_CONSENT, null, advertisementId, null, consentData, 0, 0, false, null, null);
    }

    public IdentityFactory() {}

    @AnyThread
    @NonNull
    public Identity createForEnvironmentId() {
        return new Identity(0L, Identity.CHANGE_ENVIRONMENT_ID, null, null, null, null, 0, 0, false, null, null);
    }

    @AnyThread
    @NonNull
    public Identity createForIdentityRefresh() {
        return new Identity(0L, Identity.CHANGE_REFRESH, null, null, null, null, 0, 0, false, null, null);
    }

    @AnyThread
    @NonNull
    public Identity createForTracking(int enabled) {
        // The int is passed through unchanged as the seventh constructor argument, with no range
        // check.
        return new Identity(0L, Identity.CHANGE_TRACKING, null, null, null, null, enabled, 0, false, null, null);
    }

    @AnyThread
    @NonNull
    public Identity createForUserId(@Nullable String userId) {
        return new Identity(0L, Identity.CHANGE_USER_ID, null, userId, null, null, 0, 0, false, null, null);
    }
}
