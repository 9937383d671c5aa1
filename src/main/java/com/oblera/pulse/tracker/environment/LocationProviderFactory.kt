/*
 * Builds a LocationProvider backed by the GPLocationProvider singleton, and falls back to a
 * provider that always reports no location when that singleton can't be obtained.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.location.Location

import com.oblera.pulse.tracker.internal.gpservices.GPLocationProvider

class LocationProviderFactory {
    companion object {
        @JvmStatic
        fun create(context: Context): LocationProvider? = try {
            val instance = GPLocationProvider.getInstance(context)
            object : LocationProvider {
                override fun get(): Location? = instance.location
            }
        } catch (e: Throwable) {
            object : LocationProvider {
                override fun get(): Location? = null
            }
        }
    }
}
