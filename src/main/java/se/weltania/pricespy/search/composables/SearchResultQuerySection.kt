/*
 * Turns a search result's alternative searches and keyword suggestions into suggestion objects and
 * lays them out as up to two horizontal rows, with the alternatives first. Both lists are
 * remembered per result, so they are rebuilt only when a new result arrives. Every tap goes to the
 * single onSuggestionSelected callback.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.view.composables.dimen

/**
 * Above the results: "did you mean" suggestions and related searches for the query; a tap reports
 * the suggestion. Nothing is drawn when the result has neither.
 */
@Composable
fun SearchResultQuerySection(result: SearchResult, onSuggestionSelected: (Suggestion) -> Unit) {
    // orEmpty treats a missing list as empty, so a null field hides its row. remember(result)
    // keeps the mapped list stable across recompositions until the result changes.
    val alternatives = remember(result) { result.alternativeSearches.orEmpty().map(::AlternativeSearchSuggestion) }
    val keywords = remember(result) { result.keywordSuggestions.orEmpty().map(::PopularSearchSuggestion) }
    Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050)) {
        if (alternatives.isNotEmpty()) {
            // The row's callback also passes a second argument, which is dropped here; only the
            // suggestion is reported.
            AlternativeSearchSuggestionsRow(items = alternatives, onClick = { suggestion, _ -> onSuggestionSelected(suggestion) })
        }
        if (keywords.isNotEmpty()) {
            // The item content is built once per composition outside the LazyRow, then called for
            // each index with the row's item scope.
            val itemContent = SearchResultQuerySection2ItemContent(keywords, onSuggestionSelected)
            LazyRow(
                contentPadding = PaddingValues(horizontal = MaterialTheme.dimen.spacing100),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            ) {
                // The key helper is given each keyword's text. LazyRow keys must be unique, so the
                // keyword texts of one result are expected to differ.
                items(
                    count = keywords.size,
                    key = SearchResultQuerySection2ItemKey({ it.text }, keywords),
                    contentType = SearchResultQuerySection2ContentType({ null }, keywords),
                ) { index -> itemContent(this, index) }
            }
        }
    }
}
