/*
 * Builds NetworkTask instances that share one network manager, asking the provider for a service
 * wrapper each time a task is created.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;

class NetworkTaskFactory {

    @NonNull
    private final NetworkTaskManager networkTaskManager;

    @NonNull
    private final Provider<DataCollectorServiceWrapper> serviceWrapperProvider;

    public NetworkTaskFactory(
            @NonNull NetworkTaskManager networkTaskManager,
            @NonNull Provider<DataCollectorServiceWrapper> serviceWrapperProvider
    ) {
        this.networkTaskManager = networkTaskManager;
        this.serviceWrapperProvider = serviceWrapperProvider;
    }

    @NonNull
    public NetworkTask create(@NonNull NetworkTask.Callback callback) {
        // Each call binds the given callback to a new task; the caller keeps the returned task and
        // starts it with a batch.
        return new NetworkTask(this.networkTaskManager, this.serviceWrapperProvider.get(), callback);
    }

}
