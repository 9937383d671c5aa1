/*
 * Null-tolerant equality, and a null check that throws NullPointerException without a message.
 */
package com.oblera.pulse.tracker.internal.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equals(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal; a null against a non-null is not, and equals is never called on
        // null.
        return a == b || (a != null && a.equals(b));
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
