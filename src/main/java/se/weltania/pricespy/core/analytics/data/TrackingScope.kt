/*
 * Declares a sealed contract for tracking scopes that expose a raw string.
 */
package se.weltania.pricespy.core.analytics.data

sealed interface TrackingScope {
    val raw: String
}
