/*
 * Wraps one CIS identity fetch as a retryable network task. start stores the identity to send and
 * enqueues the task. The network task manager then calls executeWithConnection, which merges a
 * ready CIS response into the input and hands the result to the callback. At most one input is
 * pending at a time.
 */
package com.oblera.pulse.tracker.internal.identity.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.network.NetworkTaskManager;
import com.oblera.pulse.tracker.internal.network.Task;
import com.oblera.pulse.tracker.internal.repository.Identity;
import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

class CisSyncTask implements Task {
    /**
     * Callback that is invoked when identity is obtained from CIS.
     */
    public interface Callback {
        void onIdentityObtainedFromCis(@NonNull Identity identity);
    }

    @NonNull private final MergeHelper mergeHelper;
    @NonNull private final NetworkTaskManager networkTaskManager;
    @NonNull private final CisServiceWrapper cisServiceWrapper;
    @NonNull private final Callback callback;
    @Nullable private Identity input;

    public CisSyncTask(@NonNull MergeHelper mergeHelper,
                       @NonNull NetworkTaskManager networkTaskManager,
                       @NonNull CisServiceWrapper cisServiceWrapper,
                       @NonNull Callback callback) {
        this.mergeHelper = mergeHelper;
        this.networkTaskManager = networkTaskManager;
        this.cisServiceWrapper = cisServiceWrapper;
        this.callback = callback;
    }

    @Override
    public int executeWithConnection() {
        // executeWithConnection depends on start having set input first.
        AssertionUtils.assertNotNull(input);

        Identity cisIdentity = cisServiceWrapper.fetchIdentity(input);
        // A null or not-ready response leaves input in place and returns RESULT_RETRY, so the same
        // identity is sent again on the next attempt.
        if (cisIdentity != null && cisIdentity.isReady()) {
            Identity merged = mergeHelper.mergeWithCisResponse(input, cisIdentity);
            // Clearing input before the callback lets start be called again, even from within the
            // callback, without failing the null assertion.
            input = null;
            callback.onIdentityObtainedFromCis(merged);
            return RESULT_DONE;
        }
        return RESULT_RETRY;
    }

    public void start(@NonNull Identity input) {
        AssertionUtils.assertNull(this.input);
        this.input = input;
        networkTaskManager.enqueue(this);
    }
}
