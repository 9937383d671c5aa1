/*
 * Adapts a popular-suggestion click to the shared callback, reporting the suggestion and index
 * fixed at construction, with null as the middle argument.
 */
package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.Suggestion

class PopularSuggestionClick(
    private val onClick: (Suggestion, Any?, Int) -> Unit,
    private val suggestion: PopularSearchSuggestion,
    private val index: Int
) : (PopularSearchSuggestion) -> Unit {
    override fun invoke(clicked: PopularSearchSuggestion) {
        onSuggestionClicked(clicked)
    }

    private fun onSuggestionClicked(clicked: PopularSearchSuggestion) {
        // Sends the suggestion captured at construction, not the clicked parameter, along with the
        // stored index.
        onClick(suggestion, null, index)
    }
}
