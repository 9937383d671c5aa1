/*
 * Draws one lazy-list entry that shows the search history as a titled horizontal row, followed by
 * a fixed gap. The header pairs the history title with a show-all text button that calls
 * onHeaderClick. The body adds one LocalHistorySuggestionItem for each entry of
 * suggestionsResult.historySearches. A tapped entry is passed to onCategoryClick with a null
 * second argument and its position, and removals go unchanged to onRemove.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.LocalHistorySuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.search.composables.LocalHistorySuggestionItem
import se.weltania.pricespy.search.composables.SearchResultsHorizontalRow
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.getDimen

/**
 * Data and callbacks are fixed at construction and no state is kept, so the row always shows the
 * suggestionsResult given here; new results need a new instance.
 */
class PopularSearchesAndHistoryAndCategoriesItem(private val onHeaderClick: () -> Unit,
                                          private val suggestionsResult: SuggestionsResult,
                                          private val onRemove:(LocalHistorySuggestion) -> Unit,
                                          private val onCategoryClick:(Suggestion, String?, Int) -> Unit
    ) {

        @Composable
        operator fun invoke(scope: LazyItemScope) {
            // The title slot builds the header and the content slot declares the list entries; how
            // they are placed is up to SearchResultsHorizontalRow.
            SearchResultsHorizontalRow(
                title = {
                    Row(Modifier
                        .padding(horizontal = MaterialTheme.getDimen().spacing100),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start)
                    {
                        // Weight 1f gives the title all the width the button leaves, so the button
                        // sits at the end of the row.
                        Text(modifier = Modifier.weight(1f),
                            text = stringResource(R.string.search_history_title),
                            style = MaterialTheme.typography.titleSmall
                        )
                        MaterialTextButton(
                            onClick = onHeaderClick,
                            content = { Text(stringResource(R.string.search_suggestions_show_all)) })
                    }
                },
                content = {
                    with(suggestionsResult.historySearches) {
                        // Inside with, size and get refer to historySearches, so an empty history
                        // adds no entries while the header still shows. A null key makes Compose
                        // key entries by position, so removing one shifts item state onto those
                        // after it. Each click ignores its argument and reports the captured item
                        // with its index.
                        items(count = size,
                            key = null,
                            // every item shares the same (null) content type
                            contentType = { index -> get(index); null },
                            itemContent = { index ->
                                val item = get(index)
                                LocalHistorySuggestionItem(
                                    suggestion = item,
                                    onClick = { _ ->
                                        onCategoryClick(item, null, index)
                                    },
                                    onRemove = onRemove
                                )
                            })
                    }
                },
            )
            // The spacer is outside SearchResultsHorizontalRow, so it adds one spacing100 gap
            // after the whole row, not after each entry.
            Spacer(Modifier.size(MaterialTheme.getDimen().spacing100))
    }
}
