/*
 * Draws the empty-search screen from a SearchResultsViewState. It returns early unless a non-blank
 * query has either a result or an error. Otherwise it reports a view once per query, wraps the
 * result's alternative and popular search strings as suggestion models, and lays out a header, an
 * optional alternative-suggestion row, hint texts, an illustration and an optional popular-search
 * flow. Taps from both suggestion lists go to the single onSuggestionClick callback.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import se.weltania.pricespy.R
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.view.composables.annotatedStringResource
import se.weltania.pricespy.view.composables.dimen

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun NoSearchResults(
    modifier: Modifier = Modifier,
    screenState: SearchResultsViewModel.SearchResultsViewState,
    onSuggestionClick: (Suggestion) -> Unit,
    onTrackViewed: () -> Unit,
) {
    val queryText = screenState.query

    // Only drawn for a non-blank query once a result or an error is present.
    // For now, an error is shown as no results.
    if (queryText.isNullOrBlank() || (screenState.presentedResult == null && screenState.error == null)) {
        return
    }

    val searchResult = screenState.presentedResult
    val query = screenState.query

    // The effect restarts only when query changes, so recompositions for the same query do not
    // report another view, while a new query reports again.
    LaunchedEffect(query) { onTrackViewed() }

    // Keyed on the result's query, so the wrapped list is rebuilt only when a result for a
    // different query arrives. With only an error, searchResult is null and this yields an empty
    // list, so the alternative row is skipped.
    val alternateSearches = remember(searchResult?.query) {
        searchResult?.alternativeSearches?.map(::AlternativeSearchSuggestion).orEmpty()
    }

    // Follows the same keying and null handling as the alternative list, so an error-only state
    // gives no popular section.
    val popularSearches = remember(searchResult?.query) {
        searchResult?.popularSearches?.map(::PopularSearchSuggestion).orEmpty()
    }

    val horizontalAlignment = Alignment.Start

    // Padding comes before verticalScroll, so the inset stays fixed around the scrolling content
    // instead of scrolling with it.
    Column(
        modifier = modifier
            .padding(MaterialTheme.dimen.spacing100)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
        horizontalAlignment = horizontalAlignment,
    ) {
        // The non-null assertion below cannot fail, because the early return has already excluded
        // a null or blank query.
        Text(
            text = stringResource(R.string.search_no_results_header, screenState.query!!),
            style = MaterialTheme.typography.titleLarge,
        )

        if (alternateSearches.isNotEmpty()) {
            // Zero content padding lines the row up with the outer column's padding. The click
            // lambda drops its second argument and forwards only the item.
            AlternativeSearchSuggestionsRow(
                items = alternateSearches,
                contentPadding = PaddingValues(0.dp),
                onClick = { item, _ -> onSuggestionClick(item) },
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = horizontalAlignment,
        ) {
            Text(
                text = stringResource(R.string.search_no_results_text),
                style = MaterialTheme.typography.bodyMedium,
            )

            Text(
                text = annotatedStringResource(R.string.search_no_results_text_suggestion1),
                style = MaterialTheme.typography.bodyMedium,
            )

            Text(
                text = stringResource(R.string.search_no_results_text_suggestion2),
                style = MaterialTheme.typography.bodyMedium,
            )
        }

        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            painter = painterResource(id = R.drawable.illo_search_results_empty),
            contentDescription = null,
        )

        // The heading is inside this check, so the whole section disappears when the list is
        // empty, rather than leaving a bare title.
        if (popularSearches.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                horizontalAlignment = horizontalAlignment,
            ) {
                Text(
                    text = stringResource(R.string.search_popular_searches),
                    style = MaterialTheme.typography.titleMedium,
                )

                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // FlowRow wraps the items onto further lines when they exceed the width. Each
                    // click lambda captures its own item.
                    popularSearches.forEach {
                        PopularSearchSuggestionItem(
                            item = it,
                            onClick = { _ -> onSuggestionClick(it) },
                        )
                    }
                }
            }
        }
    }
}
