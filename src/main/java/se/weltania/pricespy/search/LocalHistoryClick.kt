/*
 * Adapts a local history click to the shared three-argument suggestion callback, passing the
 * clicked suggestion, null and the index fixed at construction.
 */
package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.Suggestion

class LocalHistoryClick(
    private val onClick: (Suggestion, Any?, Int) -> Unit,
    private val index: Int
) : (LocalHistorySuggestion) -> Unit {
    override fun invoke(clicked: LocalHistorySuggestion) {
        onLocalHistoryClicked(clicked)
    }

    private fun onLocalHistoryClicked(clicked: LocalHistorySuggestion) {
        // The index comes from construction, not from the clicked item.
        onClick(clicked, null, index)
    }
}
