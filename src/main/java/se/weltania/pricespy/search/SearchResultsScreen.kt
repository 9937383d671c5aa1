/*
 * Draws the page for one search text from the state of SearchResultsViewModel. A new text starts
 * newSearch, and the state's presentedResult then selects a spinner, the no-results page or the
 * list. The list is one LazyColumn: a query item, one row for each non-empty resource among
 * categories, brands and stores, then the products with their header, their cards in the chosen
 * display mode and a show-more button while another page exists. Sort, filters, paging and taps
 * all go back to the view model; only the display mode is held here.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import se.weltania.pricespy.R
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResultsViewModel
import se.weltania.pricespy.core.search.SearchResultsViewModel.SearchResultsViewState.Loading
import se.weltania.pricespy.core.search.model.BrandsResource
import se.weltania.pricespy.core.search.model.CategoriesResource
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchResource
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.StoresResource
import se.weltania.pricespy.core.search.model.hasAnyResults
import se.weltania.pricespy.core.search.model.hasResults
import se.weltania.pricespy.search.composables.NoSearchResults
import se.weltania.pricespy.search.composables.ProductCard
import se.weltania.pricespy.search.composables.ProductCardData
import se.weltania.pricespy.search.composables.ProductCardRow
import se.weltania.pricespy.search.composables.ProductsNodeClickListener
import se.weltania.pricespy.search.composables.ProductsNodeLongClickListener
import se.weltania.pricespy.search.composables.RatingBar
import se.weltania.pricespy.search.composables.SearchResultFilter
import se.weltania.pricespy.search.composables.SearchResultQueryItemContent
import se.weltania.pricespy.search.composables.SectionDisplayMode
import se.weltania.pricespy.search.composables.SectionDisplayModeToggleGroup
import se.weltania.pricespy.search.composables.ShowMoreButtonContent
import se.weltania.pricespy.search.composables.SortMenu
import se.weltania.pricespy.search.composables.nonProductsRowContent
import se.weltania.pricespy.view.composables.dimen

/**
 * The results of [searchText]: query suggestions, rows of categories, brands and shops, then the
 * products with sort, filter and display mode, and a button for more. With nothing found (or a
 * failed request) the no-results page shows instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchResultsScreen(
    searchText: String,
    resultsViewModel: SearchResultsViewModel,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by resultsViewModel.searchResultsViewState.collectAsStateWithLifecycle()
    // Keyed on the text, so recomposing with the same text does not search again; a different text
    // cancels the old effect and starts a new search.
    LaunchedEffect(searchText) {
        resultsViewModel.newSearch(searchText)
    }
    // Because the choice rests on presentedResult, a reload that keeps the previous result
    // presented keeps showing the list instead of the spinner.
    val result = state.presentedResult
    Box(modifier = modifier.fillMaxSize()) {
        when {
            // The spinner shows only while nothing is presented and a load runs; with no result
            // and no load running, the next branch shows the no-results page.
            result == null && state.loading != Loading.NONE ->
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center).testTag("search_loading"))
            // Also covers a result that came back empty, not only a missing one.
            result == null || !result.hasAnyResults ->
                NoSearchResults(
                    screenState = state,
                    onSuggestionClick = { onSearch(it.text) },
                    onTrackViewed = { resultsViewModel.onSearchNoResultViewed(searchText) },
                )
            else -> ResultsList(result, state, resultsViewModel, onSearch)
        }
    }
    // Placed outside the Box and driven by view model state, so the sheet shows whenever
    // showFilterSheet is true, and dismissing it clears that flag through
    // toggleFilterSheet(false).
    if (state.showFilterSheet) {
        ModalBottomSheet(onDismissRequest = { resultsViewModel.toggleFilterSheet(false) }) {
            SearchResultFilter(viewModel = resultsViewModel)
        }
    }
}

@Composable
private fun ResultsList(
    result: SearchResult,
    state: SearchResultsViewModel.SearchResultsViewState,
    viewModel: SearchResultsViewModel,
    onSearch: (String) -> Unit,
) {
    // Starts as GALLERY and is saved with the instance state, so the choice survives recreation;
    // it lives only in this composable, not in the view model.
    var displayMode by rememberSaveable { mutableStateOf(ProductListType.GALLERY) }
    val resources = result.resources
    LazyColumn(modifier = Modifier.fillMaxSize().testTag("search_results")) {
        // SearchResultQueryItemContent returns item content, which is invoked here with the item's
        // scope; a tapped suggestion runs as a new search.
        item { SearchResultQueryItemContent(result) { onSearch(it.text) }(this) }
        // listOfNotNull drops absent resources and the filter drops empty ones, so the rows keep
        // the order categories, brands, stores, with any of them possibly missing.
        listOfNotNull(resources?.categories, resources?.brands, resources?.stores)
            .filter { it.hasResults }
            .forEach { resource -> item { NonProductsRow(resource, viewModel) } }
        resources?.products?.let { products ->
            item { ProductsHeader(products, state, viewModel, displayMode) { displayMode = it } }
            productNodes(products, displayMode, viewModel)
            // The button is enabled only when no load is running, so a second page request cannot
            // start while one is in flight.
            if (products.pageInfo.hasNext) {
                item { ShowMoreButtonContent(state.loading == Loading.NONE, viewModel::loadMore, products)() }
            }
        }
    }
}

@Composable
private fun NonProductsRow(resource: SearchResource<*>, viewModel: SearchResultsViewModel) {
    // Reports the listing once per resource while the row is composed. LazyColumn disposes items
    // scrolled out of view, so scrolling back can report again.
    LaunchedEffect(resource) {
        when (resource) {
            is CategoriesResource -> viewModel.onSearchResultCategoriesListed()
            is BrandsResource -> viewModel.onSearchResultBrandsListed()
            is StoresResource -> viewModel.onSearchResultStoresListed()
            else -> Unit
        }
    }
    Column(modifier = Modifier.padding(vertical = MaterialTheme.dimen.spacing050)) {
        Text(
            modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100),
            text = stringResource(resource.titleResId),
            style = MaterialTheme.typography.titleMedium,
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        ) {
            // Taps on the row's nodes go to the view model's onNodeAction.
            nonProductsRowContent(resource, viewModel::onNodeAction)
        }
    }
}

@Composable
private fun ProductsHeader(
    products: ProductsResource,
    state: SearchResultsViewModel.SearchResultsViewState,
    viewModel: SearchResultsViewModel,
    displayMode: ProductListType,
    onDisplayModeChange: (ProductListType) -> Unit,
) {
    val sortOptions = ProductsResource.availableSort
    // Labels are built in the same order as sortOptions, so the index SortMenu reports maps back
    // to its option with sortOptions[index].
    val sortLabels = sortOptions.map { stringResource(ProductsResource.sortLocalized(it)) }
    Column(modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100)) {
        Text(
            text = stringResource(products.titleResId) + " (" + products.pageInfo.totalString + ")",
            style = MaterialTheme.typography.titleMedium,
        )
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // indexOf gives -1 when the current sort is not among the offered options;
            // coerceAtLeast(0) then marks the first option. Choosing an option reloads with that
            // sort.
            SortMenu(
                modifier = Modifier.weight(1f),
                items = sortLabels,
                selectedIndex = sortOptions.indexOf(products.pageInfo.sort).coerceAtLeast(0),
                onItemSelected = { index -> viewModel.reload(sortOptions[index]) },
            )
            TextButton(modifier = Modifier.testTag("search_filter_button"), onClick = { viewModel.toggleFilterSheet(true) }) {
                Icon(imageVector = Icons.Default.FilterList, contentDescription = null)
                // With three filters selected, the button reads the all_filter text followed by "
                // (3)"; with none, the text stands alone.
                val count = state.selectedFilters.size
                Text(text = stringResource(R.string.all_filter) + if (count > 0) " ($count)" else "")
            }
            // The toggle maps LIST to List and every other type to Grid; picking List sets LIST,
            // and picking any other mode sets GALLERY.
            SectionDisplayModeToggleGroup(
                groupModes = setOf(SectionDisplayMode.Grid(), SectionDisplayMode.List),
                selectedMode = if (displayMode == ProductListType.LIST) SectionDisplayMode.List else SectionDisplayMode.Grid(),
            ) { mode -> onDisplayModeChange(if (mode == SectionDisplayMode.List) ProductListType.LIST else ProductListType.GALLERY) }
        }
    }
}

/** Products two by two in a grid, or one per row in a list; offers show their shop's name. */
private fun LazyListScope.productNodes(products: ProductsResource, displayMode: ProductListType, viewModel: SearchResultsViewModel) {
    // Both listeners are built with the current display mode and resource and are called with the
    // tapped node.
    val onClick = ProductsNodeClickListener(viewModel::onNodeAction, displayMode, products)
    val onLongClick = ProductsNodeLongClickListener(viewModel::onNodeAction, displayMode, products)
    // mapNotNull drops nodes that are neither products nor offers, so there can be fewer cards
    // than nodes. A product's price is its regular price, else its alternative price, else null,
    // and a rating bar is added only when it has at least one review. An offer card has id 0, no
    // image, no long-click and no right icon, and it puts the shop's name in the category slot.
    val cards = products.nodes.mapNotNull { node ->
        when (node) {
            is SearchProduct -> ProductCardData(
                productId = node.id.toInt(),
                productName = node.name,
                productImageUrl = node.imageUrl,
                price = (node.priceSummary.regular ?: node.priceSummary.alternative)?.toFloat(),
                userReviewsSummaryRating = node.userReviewsSummary.rating.toFloat(),
                userReviewsSummaryCount = node.userReviewsSummary.count,
                additionalInfoLayout = if (node.userReviewsSummary.count > 0) {
                    { RatingBar(node.userReviewsSummary.rating.toFloat(), node.userReviewsSummary.count) }
                } else null,
                onClick = { onClick(node) },
                onLongClick = { onLongClick(node) },
            )
            is SearchProductOffer -> ProductCardData(
                productId = 0,
                productName = node.name,
                productImageUrl = null,
                price = node.price,
                categoryName = node.store?.name,
                rightIconContent = null,
                onClick = { onClick(node) },
            )
            else -> null
        }
    }
    if (displayMode == ProductListType.LIST) {
        items(cards.size) { index -> ProductCardRow(data = cards[index], modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100)) }
    } else {
        // Five cards become rows of 2, 2 and 1.
        val rows = cards.chunked(2)
        items(rows.size) { index ->
            Row(
                modifier = Modifier.padding(horizontal = MaterialTheme.dimen.spacing100, vertical = MaterialTheme.dimen.spacing025),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            ) {
                rows[index].forEach { ProductCard(data = it, modifier = Modifier.weight(1f)) }
                // An empty Box of equal weight fills the place of a missing second card, so a lone
                // last card keeps half the width, as the cards above it do.
                if (rows[index].size == 1) Box(modifier = Modifier.weight(1f))
            }
        }
    }
}
