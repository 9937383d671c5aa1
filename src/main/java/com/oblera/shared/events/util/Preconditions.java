package com.oblera.shared.events.util;

import com.oblera.shared.events.log.SPTLog;

/**
 * Argument checks used across the SDK.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Returns true when the reference is null, after logging the message as an error under the tag.
     */
    public static boolean isNull(Object reference, String tag, String message, SPTLog logger) {
        if (reference == null) {
            logger.e(tag, message);
            return true;
        }
        return false;
    }
}
