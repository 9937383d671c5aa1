/*
 * Static checks used across the SDK; each form reduces to assertTrue, which throws AssertionError
 * when its condition is false.
 */
package com.oblera.pulse.tracker.internal.utils;

import androidx.annotation.Nullable;

/**
 * Checks of the SDK's own invariants; a broken one throws an AssertionError with the message.
 */
public final class AssertionUtils {

    private AssertionUtils() {
    }

    public static void assertTrue(String message, boolean condition) {
        if (!condition) {
            // AssertionError is an Error, so catch (Exception) blocks in callers do not swallow
            // it.
            throw new AssertionError(message);
        }
    }

    public static void assertFalse(String message, boolean condition) {
        assertTrue(message, !condition);
    }

    public static void assertNotNull(@Nullable Object value) {
        assertNotNull("Value is null", value);
    }

    public static void assertNotNull(String message, @Nullable Object value) {
        assertTrue(message, value != null);
    }

    public static void assertNull(@Nullable Object value) {
        // The message holds the offending value's toString(); for example, a string "x" gives
        // "Value is not null: x".
        assertNull("Value is not null: " + value, value);
    }

    public static void assertNull(String message, @Nullable Object value) {
        assertTrue(message, value == null);
    }

    /**
     * int arguments widen to long, so mixed int and long values compare by number.
     */
    public static void assertEquals(String message, long expected, long actual) {
        assertTrue(message, expected == actual);
    }
}
