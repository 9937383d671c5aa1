package com.oblera.shared.events.util;

/**
 * Receives a value.
 */
public interface Consumer<T> {
    void accept(T value);
}
