/*
 * Builds the "did you mean" row: a title item followed by one item for each alternative suggestion
 * in a LazyRow. A tap passes the suggestion and its index in the list back to the caller.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.view.composables.dimen

/**
 * An extension on LazyListScope, so the suggestions join the same lazy row as the title instead of
 * nesting another list.
 */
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

/** "Did you mean" and its suggestions in a row; a tap reports the suggestion and its index. */
@Composable
fun AlternativeSearchSuggestionsRow(
    items: List<AlternativeSearchSuggestion>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = MaterialTheme.dimen.spacing100),
    onClick: (AlternativeSearchSuggestion, Int) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
    ) {
        // The title is the row's first item and scrolls away with the suggestions.
        item {
            Text(
                modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing100),
                text = stringResource(R.string.search_results_did_you_mean),
                style = MaterialTheme.typography.titleSmall,
            )
        }
        // Added after the title, so each suggestion's position in the row is one more than the
        // index it reports.
        SuggestionItemsIndexed(items, onClick)
    }
}
