/*
 * Adds one lazy-list item for each popular search in the result. Items have no keys, take their
 * content type from PopularItemContentType and are drawn by PopularSearchItemContent.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.lazy.LazyListScope
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult

class PopularSearchesItems(
    private val result: SuggestionsResult,
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once so that count and every item's content use the same list.
        val popularSearches = result.popularSearches
        scope.items(
            count = popularSearches.size,
            key = null,
            contentType = PopularItemContentType(popularSearches),
            itemContent = { index -> PopularSearchItemContent(
                popularSearches = popularSearches,
                onSuggestionClick = onSuggestionClick
            )(this, index) }
        )
    }
}
