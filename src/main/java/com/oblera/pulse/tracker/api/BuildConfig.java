package com.oblera.pulse.tracker.api;

/**
 * Build constants of the tracker library.
 */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.oblera.pulse.tracker.api";
    public static final String TRACKER_VERSION_CODE = "928";

    private BuildConfig() {
    }
}
