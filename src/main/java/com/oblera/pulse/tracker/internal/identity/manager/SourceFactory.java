/*
 * Captures the business-thread handler, identity DAO and identity client once, so callers only
 * need to supply a processor to get a Source wired to those shared objects.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.identity.client.IdentityClient;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class SourceFactory {
    @NonNull
    private final HandlerWrapper businessThreadHandler;
    @NonNull
    private final IdentityDao identityDao;
    @NonNull
    private final IdentityClient identityClient;

    public SourceFactory(@NonNull final HandlerWrapper businessThreadHandler,
                         @NonNull final IdentityDao identityDao,
                         @NonNull final IdentityClient identityClient) {
        this.businessThreadHandler = businessThreadHandler;
        this.identityDao = identityDao;
        this.identityClient = identityClient;
    }

    @NonNull
    public Source create(@NonNull final DataProcessor<Identity> processor) {
        // Each call builds a new Source, and each Source registers its own listener on the shared
        // identity client in its constructor, so repeated calls add repeated listeners.
        return new Source(businessThreadHandler, processor, identityDao, identityClient);
    }
}
