/*
 * Creates CisSyncTask instances that share one merge helper and network task manager. Each task
 * gets its own callback and a wrapper obtained from the provider when the task is created.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;

class CisSyncTaskFactory {
    @NonNull private final MergeHelper mergeHelper;
    @NonNull private final Provider<CisServiceWrapper> serviceWrapperProvider;
    @NonNull private final NetworkTaskManager networkTaskManager;

    public CisSyncTaskFactory(@NonNull MergeHelper mergeHelper,
                              @NonNull NetworkTaskManager networkTaskManager,
                              @NonNull Provider<CisServiceWrapper> serviceWrapperProvider) {
        this.mergeHelper = mergeHelper;
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
    }

    @NonNull
    public CisSyncTask create(@NonNull CisSyncTask.Callback callback) {
        // The provider is called here rather than in the constructor, so the wrapper is obtained
        // only when a task is made.
        return new CisSyncTask(mergeHelper, networkTaskManager, serviceWrapperProvider.get(), callback);
    }
}
