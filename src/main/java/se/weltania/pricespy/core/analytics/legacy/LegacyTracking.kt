/*
 * Declares one tracking call that reports the creation of a list.
 */
package se.weltania.pricespy.core.analytics.legacy

interface LegacyTracking {
    fun trackListCreatedToBraze()
}
