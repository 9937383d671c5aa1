/*
 * Suggestion made of text alone, with no id or tracking name.
 */
package se.weltania.pricespy.core.search.model

data class PopularSearchSuggestion(
    override val text: String
) : Suggestion
