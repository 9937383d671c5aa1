/*
 * Wraps one product id, which may be null.
 */
package se.weltania.pricespy.core.favorites

public data class ContainsProductWithId(
    val productId: String?,
)
