/*
 * Thin wrapper over an Android Handler bound to the given Looper, whose thread runs posted
 * Runnables one at a time in order.
 */
package com.oblera.pulse.tracker.internal.threads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Runs work on one thread, in the order it was posted.
 */
public class HandlerWrapper {
    @NonNull
    private final Handler handler;

    public HandlerWrapper(@NonNull Looper looper) {
        this.handler = new Handler(looper);
    }

    public boolean post(@NonNull Runnable runnable) {
        // Returns false when the Looper is quitting and the Runnable was not queued.
        return handler.post(runnable);
    }

    public boolean postDelayed(@NonNull Runnable runnable, long delayMs) {
        return handler.postDelayed(runnable, delayMs);
    }

    public void removeCallbacks(@NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
