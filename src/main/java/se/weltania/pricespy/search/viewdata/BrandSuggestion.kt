/*
 * A brand Suggestion with an id and top categories that default to null.
 */
package se.weltania.pricespy.search.viewdata

data class BrandSuggestion(
    override val text: String,
    val id: String,
    val topCategories: List<CategorySuggestion>? = null,
    override val trackingName: String
) : Suggestion
