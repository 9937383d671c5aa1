/*
 * Renders the alternative searches of a suggestions result as a single row. It adapts the row's
 * two-argument click callback to the shared three-argument suggestion handler.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.search.composables.AlternativeSearchSuggestionsRow

/** List item showing the alternative search suggestions in a row. */
internal class AlternativeSuggestionsSection(
    private val result: SuggestionsResult,
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The adapter lambda is remembered with onSuggestionClick as its key, so the row keeps the
        // same instance across recompositions until the handler changes. The middle argument
        // passed on is always null.
        AlternativeSearchSuggestionsRow(
            items = result.alternativeSearches,
            onClick = remember(onSuggestionClick) {
                { suggestion: AlternativeSearchSuggestion, index: Int ->
                    onSuggestionClick(suggestion, null, index)
                }
            }
        )
    }
}
