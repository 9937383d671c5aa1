/*
 * Feeds stored identities to a data processor on the business thread. The identity client's
 * new-identity signal calls the inherited offerNext, and retrieveData answers with the oldest
 * identity the DAO still holds as not ready. The handler and processor go to the base class, while
 * the DAO and client stay here.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.components.DataSource;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class Source extends DataSource<Identity> {
    @NonNull
    private final IdentityDao identityDao;
    @NonNull
    private final IdentityClient identityClient;

    public Source(@NonNull final HandlerWrapper businessThreadHandler,
            @NonNull final DataProcessor<Identity> processor,
            @NonNull final IdentityDao identityDao,
            @NonNull final IdentityClient identityClient) {
        super(businessThreadHandler, processor);
        this.identityDao = identityDao;
        this.identityClient = identityClient;
        // The listener is registered in the constructor and is not removed in this class, so the
        // source reacts to new identities for as long as the client keeps it.
        identityClient.addListener(new IdentityClient.Listener() {
            @Override
            public void onNewIdentity() {
                offerNext();
            }
        });
    }

    @Nullable
    @Override
    public Identity retrieveData() {
        // The result may be null, as the annotation allows, when there is no such identity.
        return identityDao.getOldestNotReady();
    }
}
