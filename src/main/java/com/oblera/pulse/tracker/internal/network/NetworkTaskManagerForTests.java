/*
 * A task manager with no connectivity observing and no automatic retry: connection signals and
 * failure rescheduling do nothing. After a retry result, queued tasks run again only when
 * resetState, retryNetworkOperations or executeTasks is called.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

class NetworkTaskManagerForTests extends NetworkTaskManager {
    public NetworkTaskManagerForTests(
        @NonNull Context appContext,
        @NonNull HandlerWrapper businessThreadHandler,
        @NonNull BackoffStrategy backoffStrategy) {
        super(appContext, businessThreadHandler, backoffStrategy);
    }

    @Override
    public void observeNetwork(@NonNull Context appContext) {
    }

    @Override
    public void postConnectionAvailable() {
    }

    @Override
    public void rescheduleAfterFailure() {
    }
}
