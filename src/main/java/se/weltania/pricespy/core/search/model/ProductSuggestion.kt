/*
 * Holds a product suggestion whose price and category may be missing (null).
 */
package se.weltania.pricespy.core.search.model

data class ProductSuggestion(
    override val text: String,
    val id: String,
    val price: Float? = null,
    val category: String? = null,
    override val trackingName: String
) : Suggestion
