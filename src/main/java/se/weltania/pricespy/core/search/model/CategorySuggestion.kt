/*
 * Category suggestion with an id, an optional logo URL and an optional path.
 */
package se.weltania.pricespy.core.search.model

data class CategorySuggestion(
    override val text: String,
    val id: String,
    val logoUrl: String? = null,
    val path: String? = null,
    override val trackingName: String
) : Suggestion
