/*
 * Holds the storage, loader and task-factory dependencies so that a Processor can be built for a
 * given listener.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.repository.IdentityDao;

class ProcessorFactory {

    @NonNull
    private final IdentityDao identityDao;

    @NonNull
    private final EventDao eventDao;

    @NonNull
    private final EventLoader eventLoader;

    @NonNull
    private final NetworkTaskFactory networkTaskFactory;

    public ProcessorFactory(
            @NonNull IdentityDao identityDao,
            @NonNull EventDao eventDao,
            @NonNull EventLoader eventLoader,
            @NonNull NetworkTaskFactory networkTaskFactory
    ) {
        this.identityDao = identityDao;
        this.eventDao = eventDao;
        this.eventLoader = eventLoader;
        this.networkTaskFactory = networkTaskFactory;
    }

    @NonNull
    public Processor create(@NonNull DispatchManager.Listener listener) {
        // Every Processor built here creates its own NetworkTask in its constructor, so processors
        // never share a task or its batch state.
        return new Processor(this.identityDao, this.eventDao, this.eventLoader, this.networkTaskFactory, listener);
    }

}
