/*
 * Supplies one ConsentsManager per module instance. provideConsentsManager goes through a
 * SingletonProvider, so the first call creates the manager and every later call returns that same
 * object.
 */
package com.oblera.pulse.tracker.internal.consents.manager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.oblera.pulse.tracker.internal.di.Provider;
import com.oblera.pulse.tracker.internal.di.SingletonProvider;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ConsentsManagerDiModule {
    final Provider<ConsentsManager> consentsManagerProvider = new SingletonProvider<ConsentsManager>() {
        @NonNull
        @Override
        public ConsentsManager create() {
            return new ConsentsManager();
        }
    };

    @NonNull
    public ConsentsManager provideConsentsManager() {
        return consentsManagerProvider.get();
    }
}
