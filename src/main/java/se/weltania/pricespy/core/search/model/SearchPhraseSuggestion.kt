/*
 * A suggestion that carries a search phrase's text and its tracking name.
 */
package se.weltania.pricespy.core.search.model

data class SearchPhraseSuggestion(
    override val text: String,
    override val trackingName: String,
) : Suggestion
