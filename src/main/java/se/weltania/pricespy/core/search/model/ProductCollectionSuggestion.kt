/*
 * Collection suggestion with an id, an optional path and optional brand suggestions.
 */
package se.weltania.pricespy.core.search.model

data class ProductCollectionSuggestion(
    override val text: String,
    val id: String,
    val path: String? = null,
    val topBrands: List<BrandSuggestion>? = null,
    override val trackingName: String
) : Suggestion
