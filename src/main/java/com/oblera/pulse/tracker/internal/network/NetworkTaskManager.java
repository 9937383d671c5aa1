/*
 * Runs network tasks one at a time on the business thread, in the order they were enqueued, and
 * retries with growing delays when a task asks for a retry. Enqueueing into an empty queue
 * schedules a run after the current backoff delay. A run drains tasks until one returns
 * RESULT_RETRY; that stops the run, raises the failure count and reschedules. A subclass's
 * connectivity signal posts resetState, which clears the count and schedules a run with no delay
 * if tasks are waiting. Subclasses supply observeNetwork, which init() calls.
 */
package com.oblera.pulse.tracker.internal.network;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import java.util.LinkedList;
import java.util.List;

abstract public class NetworkTaskManager {
    @NonNull
    private final Context appContext;
    @NonNull
    private final HandlerWrapper businessThreadHandler;
    @NonNull
    private final BackoffStrategy backoffStrategy;
    @NonNull
    private final Runnable resetStateRunnable;
    @NonNull
    private final Runnable executeTasksRunnable;
    @NonNull
    private final List<Task> enqueuedTasks;
    /**
     * Counts consecutive failed runs and is used as the backoff exponent; at zero the next run is
     * scheduled with zero delay.
     */
    private int failedAttemptCount;

    public NetworkTaskManager(
            @NonNull final Context appContext,
            @NonNull final HandlerWrapper businessThreadHandler,
            @NonNull final BackoffStrategy backoffStrategy) {
        this.appContext = appContext;
        this.businessThreadHandler = businessThreadHandler;
        this.backoffStrategy = backoffStrategy;
        this.resetStateRunnable = new Runnable() {
            @Override
            public void run() {
                resetState();
            }
        };
        this.executeTasksRunnable = new Runnable() {
            @Override
            public void run() {
                executeTasks();
            }
        };
        this.enqueuedTasks = new LinkedList<>();
        this.failedAttemptCount = 0;
    }

    private void executeTasksAfterDelay() {
        long backoffDelayMs = backoffStrategy.getBackoffDelay(failedAttemptCount);
        businessThreadHandler.postDelayed(executeTasksRunnable, backoffDelayMs);
    }

    public void enqueue(@NonNull final Task task) {
        enqueuedTasks.add(task);
        // Only the enqueue that makes the queue non-empty schedules a run, and later tasks wait
        // for that run or its retries. For example, with a failure count of 2 and base D, that
        // first task waits 2D.
        final boolean shouldRun = (enqueuedTasks.size() == 1);
        if (shouldRun) {
            executeTasksAfterDelay();
        }
    }

    public void executeTasks() {
        // Drops any pending scheduled run, so a direct call does not leave a second run queued
        // behind it.
        businessThreadHandler.removeCallbacks(executeTasksRunnable);
        while (!enqueuedTasks.isEmpty()) {
            final Task task = enqueuedTasks.get(0);
            // A result of 2 is a recoverable failure: the task stays queued for a later retry
            final int result = task.executeWithConnection();
            switch (result) {
                case Task.RESULT_RETRY:
                    break;
                default:
                    // Any result other than RESULT_RETRY removes the task and clears the failure
                    // count, so one success after retries restarts backoff from zero.
                    enqueuedTasks.remove(task);
                    failedAttemptCount = 0;
            }
            if (result == Task.RESULT_RETRY) {
                break;
            }
        }
        if (enqueuedTasks.isEmpty()) {
            // If no recoverable failure was reported, just reset the failed attempts count
            failedAttemptCount = 0;
        } else {
            // If recoverable failure was reported i.e. we've encountered no connectivity or a
            // temporary failure, schedule a repeat.
            failedAttemptCount++;
            // The count is raised before rescheduling, so successive failed runs wait D, then 2D,
            // then 4D, where D is the base.
            rescheduleAfterFailure();
        }

    }

    public final void init() {
        observeNetwork(appContext);
    }

    abstract public void observeNetwork(@NonNull final Context appContext);

    @AnyThread
    public void postConnectionAvailable() {
        // Posts instead of calling resetState, so the state changes on the business thread even
        // when the signal comes from another thread.
        businessThreadHandler.post(resetStateRunnable);
    }

    public void rescheduleAfterFailure() {
        executeTasksAfterDelay();
    }

    public void resetState() {
        // Removing the pending run first lets a connection signal replace a long backoff wait with
        // a run at zero delay.
        businessThreadHandler.removeCallbacks(executeTasksRunnable);
        failedAttemptCount = 0;
        if (!enqueuedTasks.isEmpty()) {
            executeTasksAfterDelay();
        }
    }

    @VisibleForTesting
    public void retryNetworkOperations() {
        resetState();
    }
}
