/*
 * Holds the identity DAO, merge helper and sync task factory fixed at construction, so every
 * Processor it makes shares those three and differs only in the listener passed to create.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.repository.IdentityDao;

class ProcessorFactory {
    @NonNull
    private final IdentityDao identityDao;
    @NonNull
    private final MergeHelper mergeHelper;
    @NonNull
    private final CisSyncTaskFactory taskFactory;

    public ProcessorFactory(@NonNull final IdentityDao identityDao,
                            @NonNull final MergeHelper mergeHelper,
                            @NonNull final CisSyncTaskFactory taskFactory) {
        this.identityDao = identityDao;
        this.mergeHelper = mergeHelper;
        this.taskFactory = taskFactory;
    }

    @NonNull
    public Processor create(@NonNull final IdentificationManager.Listener identificationManagerListener) {
        // A new Processor is built on every call and nothing is cached, so two calls with the same
        // listener give two separate processors.
        return new Processor(identityDao, mergeHelper, taskFactory, identificationManagerListener);
    }
}
