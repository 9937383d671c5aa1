/*
 * Renders the suggestion at a list position as a popular-search item, sending taps to
 * onSuggestionClick with that suggestion.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.Suggestion

internal class SearchResultQuerySection3ItemContent(
    private val suggestions: List<PopularSearchSuggestion>,
    private val onSuggestionClick: (Suggestion) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The suggestion is read once here and captured by the click lambda below, so the callback
        // receives the object itself.
        val suggestion = suggestions[index]
        PopularSearchSuggestionItem(
            item = suggestion,
            onClick = { onSuggestionClick(suggestion) },
        )
    }
}
