package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;

/**
 * Makes pending identities ready, oldest first: the change is applied to the last ready identity,
 * sent to CIS, and the row is updated with the answer.
 */
class Processor extends DataProcessor<Identity> {
    @NonNull
    private final IdentityDao identityDao;
    @NonNull
    private final CisSyncTask task;

    public Processor(@NonNull IdentityDao identityDao,
                     @NonNull MergeHelper mergeHelper,
                     @NonNull CisSyncTaskFactory taskFactory,
                     @NonNull final IdentificationManager.Listener listener) {
        this.identityDao = identityDao;
        this.task = taskFactory.create(new CisSyncTask.Callback() {
            @Override
            public void onIdentityObtainedFromCis(@NonNull Identity identity) {
                Processor.this.identityDao.update(identity);
                listener.onIdentificationDone();
                requestNewItem();
            }
        });
    }

    @Override
    public void process(@NonNull Identity pending) {
        task.start(applyChange(identityDao.getLastReady(), pending));
    }

    /**
     * The identity CIS is asked about: the last ready one with the pending change applied, kept under
     * the pending row's id. Without a ready identity the pending row is sent as it is.
     */
    @NonNull
    private static Identity applyChange(@Nullable Identity last, @NonNull Identity pending) {
        if (last == null) {
            return pending;
        }
        String environmentId = last.environmentId;
        String jweToken = last.jweToken;
        String userId = last.userId;
        int doTrackingApp = last.doTrackingApp;
        switch (pending.changeType) {
            case Identity.CHANGE_ENVIRONMENT_ID:
                environmentId = null;
                jweToken = null;
                break;
            case Identity.CHANGE_USER_ID:
                userId = pending.userId;
                break;
            case Identity.CHANGE_TRACKING:
                doTrackingApp = pending.doTrackingApp;
                break;
            default:
                break;
        }
        return new Identity(pending.id, pending.changeType, environmentId, userId, last.adId, jweToken,
                doTrackingApp, last.doTrackingCis, false, last.ppId, last.refreshAfter);
    }
}
