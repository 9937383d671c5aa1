/*
 * Network status has exactly two states, Available and Unavailable, so a when over it can be
 * exhaustive.
 */
package se.weltania.pricespy.core.user

sealed interface NetworkStatus {
    data object Available: NetworkStatus
    data object Unavailable: NetworkStatus
}
