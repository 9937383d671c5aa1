/*
 * Composes the popular searches section as a titled horizontal row, with its items supplied by
 * PopularSearchesItems and a spacer after it.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.search.composables.SearchResultsHorizontalRow
import se.weltania.pricespy.view.composables.getDimen

class PopularSearchesRow(
    private val result: SuggestionsResult,
    private val onSuggestionClick: (Suggestion, Any?, Int) -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // content gets a PopularSearchesItems, which adds items to a LazyListScope when invoked
        // instead of drawing them directly.
        SearchResultsHorizontalRow(
            title = {
                Text(text = stringResource(R.string.popular_searches_title))
            },
            content = PopularSearchesItems(result, onSuggestionClick)
        )

        // size sets both width and height, so this spacer is a spacing100 square that separates
        // the row from what follows.
        Spacer(modifier = Modifier
            .size(MaterialTheme.getDimen().spacing100)
        )
    }
}
