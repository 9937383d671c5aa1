/*
 * Shows the suggestion list for the text in the search field, fed by the state of
 * SearchSuggestionsViewModel. Each new text starts newSuggestions. A blank text builds the
 * history, popular searches and root categories, and any other text builds the suggestion items
 * and the alternative searches. Every tap is tracked first and then either navigates through the
 * view model or goes back to the caller as a search.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.ad.PageTypes
import se.weltania.pricespy.core.search.SearchSuggestionsViewModel
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.RootCategory
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult

/**
 * What the search field offers while typing. An empty field shows the search history (with its
 * clear button), popular searches and the root categories; typed text shows the suggestions for
 * it and "did you mean". A suggestion that names a page opens it; any other runs its text as a
 * search.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SearchSuggestionsScreen(
    searchText: String,
    suggestionsViewModel: SearchSuggestionsViewModel,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by suggestionsViewModel.searchSuggestionsScreenState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Kept across recompositions and built again only when the lifecycle changes.
    val adDisplayHelper = remember(lifecycle) { AdDisplayHelper({ context }, lifecycle, pageType = PageTypes.SEARCH) }

    LaunchedEffect(searchText) {
        suggestionsViewModel.newSuggestions(searchText)
    }

    val result = state.suggestionsResult
    // Category, collection, product and store suggestions always open their page; a brand opens a
    // page only when its data is a ProductCollectionSuggestion. A brand tapped with null data
    // therefore runs its text as a search. Tracking happens before either path.
    val onSuggestionClick: (Suggestion, Any?, Int) -> Unit = { suggestion, data, index ->
        suggestionsViewModel.trackSuggestionClick(searchText, suggestion, index)
        val opensPage = suggestion is CategorySuggestion || suggestion is ProductCollectionSuggestion ||
            suggestion is ProductSuggestion || suggestion is StoreSuggestion ||
            (suggestion is BrandSuggestion && data is ProductCollectionSuggestion)
        if (opensPage) suggestionsViewModel.navigate(suggestion, data) else onSearch(suggestion.text)
    }

    // Runs whenever the suggestion list changes, but skips reporting while the field is blank or
    // the list is empty.
    LaunchedEffect(result.suggestions) {
        if (searchText.isNotBlank() && result.suggestions.isNotEmpty()) suggestionsViewModel.onSuggestionsListed(result.suggestions)
    }

    LazyColumn(modifier = modifier.fillMaxSize()) {
        // The progress bar is stacked above the content while loading; the content itself stays
        // visible.
        if (state.isLoading) {
            item { LinearProgressIndicator(modifier = Modifier.fillMaxWidth()) }
        }
        if (searchText.isBlank()) {
            emptyQueryContent(result, suggestionsViewModel, onSuggestionClick, adDisplayHelper)
        } else {
            // The index in each key keeps keys unique when equal items repeat: an item x at
            // positions 0 and 3 gets the keys "0:x" and "3:x", and LazyColumn requires distinct
            // keys.
            val items: List<Any?> = result.suggestions
            items(
                count = items.size,
                key = SearchSuggestionsItemKey({ index, item -> "$index:$item" }, items),
                contentType = SearchSuggestionsItemContentType(items),
            ) { index -> SearchSuggestionsItemContent(items, searchText, onSuggestionClick, adDisplayHelper)(this, index) }
            // The "did you mean" section comes last and only when the result holds alternative
            // searches.
            if (result.alternativeSearches.isNotEmpty()) {
                item { AlternativeSuggestionsSection(result, onSuggestionClick)(this) }
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.emptyQueryContent(
    result: SuggestionsResult,
    viewModel: SearchSuggestionsViewModel,
    onSuggestionClick: (Suggestion, Any?, Int) -> Unit,
    adDisplayHelper: AdDisplayHelper,
) {
    // The "history:" prefix keeps these keys apart from those of other items in the same list.
    val history: List<Any> = result.historySearches
    if (history.isNotEmpty()) {
        // The header stays pinned while the history scrolls under it. Its tap tracks the clearing
        // before it clears the stored history.
        stickyHeader {
            HistoryStickyHeader(onClick = {
                viewModel.onHistoryCleared()
                viewModel.clearLocalSearchHistory()
            })(this)
        }
        // Removing one entry removes it from the stored history by its text.
        items(
            count = history.size,
            key = HistoryItemKey({ index, item -> "history:$index:$item" }, history),
            contentType = HistoryItemContentType(history),
        ) { index ->
            PopularSearchesAndHistoryItemContent(
                history,
                onSuggestionClick,
                { viewModel.removeFromLocalSearchHistory(it.text) },
                adDisplayHelper,
            )(this, index)
        }
    }
    if (result.popularSearches.isNotEmpty()) {
        item { PopularSearchesRow(result, onSuggestionClick)(this) }
    }
    if (result.rootCategories.isNotEmpty()) {
        // The tapped category is cast to RootCategory and passed on with its index.
        item { PopularCategoriesSection(result) { category, index -> viewModel.showRootCategory(category as RootCategory, index) }(this) }
    }
}
