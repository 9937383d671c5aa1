/*
 * Plain value type for a brand; logoUrl is optional and defaults to null.
 */
package se.weltania.pricespy.core.shops.model

data class Brand(
    val id: String,
    val name: String,
    val logoUrl: String? = null
)
