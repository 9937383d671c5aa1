/*
 * Holds option flags, excluded product ids and a retry counter, which default to off, empty and
 * zero.
 */
package se.weltania.pricespy.priceoptimiser.domain

data class SettingsState(
    val onlyInStock: Boolean = false,
    val includeShippingCost: Boolean = false,
    val includeRefurbished: Boolean = false,
    val excludeProductIds: Set<String> = emptySet(),
    val retryTrigger: Int = 0,
)
