package com.oblera.shared.events.util;

/**
 * Supplies a value each time {@link #get()} is called.
 */
public interface Supplier<T> {
    T get();
}
