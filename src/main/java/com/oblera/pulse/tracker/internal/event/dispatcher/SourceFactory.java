/*
 * Keeps the business-thread handler, stores, event client, identification manager and delay, so
 * that a Source can be built once the processor it feeds is known. All sources built here post to
 * the same handler.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.components.DataProcessor;
import com.oblera.pulse.tracker.internal.event.client.EventClient;
import com.oblera.pulse.tracker.internal.identity.manager.IdentificationManager;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class SourceFactory {

    @NonNull
    private final HandlerWrapper businessThreadHandler;

    @NonNull
    private final EventDao eventDao;

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    private final EventClient eventClient;

    @NonNull
    private final IdentificationManager identificationManager;

    /**
     * Passed unchanged to each Source as the wait between the first notification and the
     * offerNextData run it schedules.
     */
    private final long delay;

    public SourceFactory(
            @NonNull HandlerWrapper businessThreadHandler,
            @NonNull EventDao eventDao,
            @NonNull IdentityDao identityDao,
            @NonNull EventClient eventClient,
            @NonNull IdentificationManager identificationManager,
            long delay
    ) {
        this.businessThreadHandler = businessThreadHandler;
        this.eventDao = eventDao;
        this.identityDao = identityDao;
        this.eventClient = eventClient;
        this.identificationManager = identificationManager;
        this.delay = delay;
    }

    @NonNull
    public Source create(@NonNull DataProcessor<Identity> processor) {
        // Each Source registers listeners on the event client and identification manager in its
        // constructor, so every call adds another pair of listeners to those shared objects.
        return new Source(
                this.businessThreadHandler,
                processor,
                this.eventDao,
                this.identityDao,
                this.eventClient,
                this.identificationManager,
                this.delay
        );
    }

}
