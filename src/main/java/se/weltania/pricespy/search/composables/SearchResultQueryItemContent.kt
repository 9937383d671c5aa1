/*
 * Holds a search result and a suggestion callback, and renders them as SearchResultQuerySection
 * when invoked from a lazy list item, taking that item's LazyItemScope as its argument.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.Suggestion

internal class SearchResultQueryItemContent(
    private val result: SearchResult,
    private val onSuggestionSelected: (Suggestion) -> Unit
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        SearchResultQuerySection(result, onSuggestionSelected)
    }
}
