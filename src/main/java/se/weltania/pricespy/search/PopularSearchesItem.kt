/*
 * Renders the popular searches of a suggestions result as a titled horizontal row and adds a fixed
 * gap below it. Entries are laid out with itemsIndexed, so a click reports the suggestion, a null
 * second argument and the entry's position in popularSearches.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.search.composables.PopularSearchSuggestionItem
import se.weltania.pricespy.search.composables.SearchResultsHorizontalRow
import se.weltania.pricespy.view.composables.getDimen

/** List item showing the popular searches in a horizontal row, followed by a spacer. */
internal class PopularSearchesItem(
    private val result: SuggestionsResult,
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // itemsIndexed is a LazyListScope extension, so the content lambda runs with a lazy list
        // receiver. For popularSearches [a, b, c], clicking b calls onSuggestionClick(b, null, 1).
        SearchResultsHorizontalRow(
            title = {
                Text(text = "Popular searches", style = MaterialTheme.typography.titleSmall)
            },
            content = {
                itemsIndexed(
                    items = result.popularSearches
                ) { index, item ->
                    PopularSearchSuggestionItem(
                        item = item,
                        onClick = { onSuggestionClick(item, null, index) },
                    )
                }
            }
        )
        // The spacer is emitted after the row inside the same list item, so the spacing100 gap
        // always travels with the popular searches.
        Spacer(modifier = Modifier.size(MaterialTheme.getDimen().spacing100))
    }
}
