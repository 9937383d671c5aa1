/*
 * Suggestion holding only the text it overrides from Suggestion.
 */
package se.weltania.pricespy.core.search.model

data class LocalHistorySuggestion(
    override val text: String
) : Suggestion
