package se.weltania.pricespy.search.composables

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion

private fun LazyListScope.SuggestionItemsIndexed(
    items: List<AlternativeSearchSuggestion>,
    onSuggestionClick: (AlternativeSearchSuggestion, Int) -> Unit
) {
    this.itemsIndexed(items) { idx, suggestion ->
        // Concrete suggestion.
        AlternativeSearchSuggestionItem(
            suggestion = suggestion
        ) {
            // The index is the position within items, so the first suggestion in this list reports
            // 0.
            onSuggestionClick(suggestion, idx)
        }
    }
}
