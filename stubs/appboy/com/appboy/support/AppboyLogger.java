// Stand-in for the legacy Appboy packages (com.appboy.*, not in any served Braze SDK): hands on to the served com.braze classes.
package com.appboy.support;

import com.braze.support.BrazeLogger;

public final class AppboyLogger {
    private AppboyLogger() {
    }

    public static String getBrazeLogTag(Class<?> clazz) {
        return BrazeLogger.getBrazeLogTag(clazz);
    }
}
