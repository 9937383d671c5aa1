/*
 * Exposes fixed tracker identity values; only versionCode comes from BuildConfig, converted to Int
 * on every read.
 */
package com.oblera.pulse.tracker.environment

import com.oblera.pulse.tracker.api.BuildConfig

class TrackerProperties {
    val name: String
        get() = "Android Pulse Tracker"

    val type: String
        get() = "Android"

    val versionCode: Int
        get() = BuildConfig.TRACKER_VERSION_CODE.toInt()

    val versionName: String
        get() = "9.2.8"
}
