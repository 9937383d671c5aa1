/*
 * Dependency module holding two Handler-backed worker threads. Each provider's create() starts a
 * named HandlerThread at background priority and wraps its Looper. The provide methods return
 * whatever the providers' get() hands out.
 */
package com.oblera.pulse.tracker.internal.threads;

import android.os.HandlerThread;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

/**
 * The SDK's two threads: the client thread stores what the app tracks, the business thread
 * identifies and dispatches.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ThreadsDiModule {

    final Provider<HandlerWrapper> businessThreadHandlerProvider = new SingletonProvider<HandlerWrapper>() {
        @NonNull
        @Override
        public HandlerWrapper create() {
            return startThread("PulseBusinessThread");
        }
    };

    final Provider<HandlerWrapper> clientThreadHandlerProvider = new SingletonProvider<HandlerWrapper>() {
        @NonNull
        @Override
        public HandlerWrapper create() {
            return startThread("PulseClientThread");
        }
    };

    @NonNull
    public HandlerWrapper provideBusinessThreadHandler() {
        return businessThreadHandlerProvider.get();
    }

    @NonNull
    public HandlerWrapper provideClientThreadHandler() {
        return clientThreadHandlerProvider.get();
    }

    @NonNull
    private static HandlerWrapper startThread(@NonNull String name) {
        // THREAD_PRIORITY_BACKGROUND runs the thread below the app's default priority.
        HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started first, because getLooper() waits for the started thread to
        // prepare its Looper and returns null for a thread that was never started.
        thread.start();
        return new HandlerWrapper(thread.getLooper());
    }
}
