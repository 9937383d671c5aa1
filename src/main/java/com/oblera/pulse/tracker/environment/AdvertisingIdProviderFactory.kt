/*
 * Picks the AdvertisingIdProvider for a tracker. When isBlockingPulseTracker is true, or when
 * building GPAdvertisingIdProvider throws, it returns NullAdvertisingIdProvider, whose get always
 * returns null. Otherwise get delegates to the GPAdvertisingIdProvider.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context

import com.oblera.pulse.tracker.internal.gpservices.GPAdvertisingIdProvider

class AdvertisingIdProviderFactory {

    companion object {
        @JvmStatic
        fun create(context: Context, isBlockingPulseTracker: Boolean): AdvertisingIdProvider {
            return if (isBlockingPulseTracker) {
                NullAdvertisingIdProvider()
            } else {
                // Catching Throwable, not just Exception, also turns errors raised while
                // constructing the provider into the null fallback.
                try {
                    val gpAdvertisingIdProvider = GPAdvertisingIdProvider(context)
                    object : AdvertisingIdProvider {
                        override fun get(): String? = gpAdvertisingIdProvider.get()
                    }
                } catch (t: Throwable) {
                    NullAdvertisingIdProvider()
                }
            }
        }

        class NullAdvertisingIdProvider : AdvertisingIdProvider {
            override fun get(): String? = null
        }
    }
}
