package com.oblera.pulse.tracker.internal.network;

/**
 * A network operation run by NetworkTaskManager.
 */
public interface Task {
    /** Done, successfully or not: the task leaves the queue. */
    int RESULT_DONE = 1;
    /** Failed for now (no connection, a server error): the task stays queued and is retried. */
    int RESULT_RETRY = 2;

    /**
     * Runs the operation on the business thread and returns RESULT_DONE or RESULT_RETRY.
     */
    int executeWithConnection();
}
