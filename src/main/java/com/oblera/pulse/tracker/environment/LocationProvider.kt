package com.oblera.pulse.tracker.environment

import android.location.Location

/**
 * Gives the device's latest location, or null when none is known.
 */
interface LocationProvider {
    fun get(): Location?
}
