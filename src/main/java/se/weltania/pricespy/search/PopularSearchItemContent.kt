/*
 * Draws one popular-search entry for a lazy-list index and routes its click to the shared
 * suggestion callback through PopularSuggestionClick, together with that entry's suggestion and
 * index.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.search.composables.PopularSearchSuggestionItem

class PopularSearchItemContent(
    private val popularSearches: List<PopularSearchSuggestion>,
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if the index is outside popularSearches; PopularSearchesItems sets count to this
        // list's size, so its indices stay in range.
        val suggestion = popularSearches[index]
        PopularSearchSuggestionItem(
            item = suggestion,
            onClick = PopularSuggestionClick(
                onClick = onSuggestionClick,
                suggestion = suggestion,
                index = index
            ),
        )
    }
}
