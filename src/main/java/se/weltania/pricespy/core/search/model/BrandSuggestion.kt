/*
 * Brand suggestion with an id, a tracking name and optional top category suggestions.
 */
package se.weltania.pricespy.core.search.model

data class BrandSuggestion(
    override val text: String,
    val id: String,
    val topCategories: List<CategorySuggestion>? = null,
    override val trackingName: String,
) : Suggestion
