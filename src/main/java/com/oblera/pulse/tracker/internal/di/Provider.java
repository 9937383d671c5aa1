package com.oblera.pulse.tracker.internal.di;

import androidx.annotation.NonNull;

/**
 * Provides an object of a DI module.
 */
public interface Provider<T> {
    @NonNull
    T get();
}
