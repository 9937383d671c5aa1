/*
 * Sends one batch of events per run through the service wrapper and reports the result to a
 * callback. start stores the batch and enqueues the task with the network manager, which later
 * calls executeWithConnection. The stored batch is the task's only state, and it must be null
 * before start may be called again.
 */
package com.oblera.pulse.tracker.internal.event.dispatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.network.Task;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

class NetworkTask implements Task {

    public interface Callback {
        void onDispatchCompleted();
        void onDispatchFailed();
    }

    @NonNull
    private final NetworkTaskManager networkTaskManager;

    @NonNull
    private final DataCollectorServiceWrapper dataCollectorServiceWrapper;

    @Nullable
    private Batch batch;

    @NonNull
    private final Callback callback;

    public NetworkTask(
            @NonNull NetworkTaskManager networkTaskManager,
            @NonNull DataCollectorServiceWrapper dataCollectorServiceWrapper,
            @NonNull Callback callback
    ) {
        this.networkTaskManager = networkTaskManager;
        this.dataCollectorServiceWrapper = dataCollectorServiceWrapper;
        this.callback = callback;
    }

    @Override
    public int executeWithConnection() {
        AssertionUtils.assertNotNull(this.batch);

        final int responseCode = this.dataCollectorServiceWrapper.dispatchEvents(this.batch);

        switch (responseCode) {
            // Both 200 and 400 finish the batch. The batch is cleared before onDispatchCompleted,
            // so a callback that at once starts the next batch passes the null check in start.
            case 200: // Fallthrough intended
            case 400: // Fallthrough intended
                this.batch = null;
                this.callback.onDispatchCompleted();
                return RESULT_DONE;
            default:
                // Any other code keeps the batch, so the same batch is sent again if the task is
                // executed again.
                this.callback.onDispatchFailed();
                return RESULT_RETRY;
        }
    }

    public void start(@NonNull Batch batch) {
        AssertionUtils.assertNull("This task has been started before and hasn't completed yet.", this.batch);
        AssertionUtils.assertFalse("Empty batch cannot be dispatched.", batch.isEmpty());

        this.batch = batch;
        this.networkTaskManager.enqueue(this);
    }

}
