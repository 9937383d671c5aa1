package com.oblera.pulse.tracker.environment

/**
 * Gives the device's advertising id, or null when there is none to use. May block.
 */
interface AdvertisingIdProvider {
    fun get(): String?
}
