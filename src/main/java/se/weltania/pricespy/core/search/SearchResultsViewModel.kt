package se.weltania.pricespy.core.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.core.favorites.AddToFavoriteState
import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchBrand
import se.weltania.pricespy.core.search.model.SearchCategory
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchResource
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.search.model.merge
import se.weltania.pricespy.core.search.repo.SearchRepo

/**
 * Results of a search: products (sorted, filtered and paged), with rows of shops, categories and
 * brands. Navigation and click tracking go to the injected delegates.
 */
class SearchResultsViewModel(
    private val searchRepo: SearchRepo,
    appNavigatorDelegate: AppNavigator,
    appTrackingDelegate: AppTracking,
) : ViewModel(), AppNavigator by appNavigatorDelegate, AppTracking by appTrackingDelegate {

    data class SearchResultsViewState(
        val loading: Loading = Loading.NONE,
        val error: Throwable? = null,
        val query: String? = null,
        val presentedResult: SearchResult? = null,
        val selectedFilters: List<SearchFilter> = emptyList(),
        val showFilterSheet: Boolean = false,
        val addToFavoriteState: AddToFavoriteState? = null,
    ) {
        enum class Loading {
            NONE, PRODUCTS, CATEGORIES, BRANDS, STORES, ALL
        }
    }

    // The collectors in this package (favourite list ids) write into it as well.
    internal val _state: MutableStateFlow<SearchResultsViewState> = MutableStateFlow(SearchResultsViewState())

    val searchResultsViewState: StateFlow<SearchResultsViewState> = _state.asStateFlow()

    private var searchJob: Job? = null

    // utils to update filters; every change searches again with the filters applied
    fun addFilter(filter: SearchFilter) {
        // A filter that is sameAs the new one is replaced, and the new one goes to the end.
        updateFilters(_state.value.selectedFilters.filterNot { oldFilter -> oldFilter.sameAs(filter) } + filter)
    }

    fun removeFilter(filter: SearchFilter) {
        updateFilters(_state.value.selectedFilters.filterNot { oldFilter -> oldFilter.sameAs(filter) })
    }

    fun reInitSelectedFilters() {
        updateFilters(emptyList())
    }

    fun clearAllFilters() {
        updateFilters(emptyList())
    }

    private fun updateFilters(filters: List<SearchFilter>) {
        _state.update { it.copy(selectedFilters = filters) }
        _state.value.query?.let { query -> search(query, sort = currentSort(), loading = SearchResultsViewState.Loading.ALL) }
    }

    fun toggleFilterSheet(show: Boolean) {
        _state.update { it.copy(showFilterSheet = show) }
    }

    /**
     * A new query starts without filters. The same query is not searched again while its result,
     * or its request, is there.
     */
    fun newSearch(query: String) {
        val state = _state.value
        if (query == state.query && (state.presentedResult != null || state.loading != SearchResultsViewState.Loading.NONE)) return
        if (query != state.query) _state.update { it.copy(selectedFilters = emptyList()) }
        search(query, loading = SearchResultsViewState.Loading.ALL)
    }

    /** Searches the current query again in [newSort], filters kept. */
    fun reload(newSort: SearchResource.PageInfo.SortInfo) {
        val query = _state.value.query ?: return
        search(query, sort = newSort, loading = SearchResultsViewState.Loading.PRODUCTS)
    }

    /** The next page of products is appended to the ones shown. */
    fun loadMore(resource: ProductsResource) {
        val query = _state.value.query ?: return
        if (!resource.pageInfo.hasNext || _state.value.loading != SearchResultsViewState.Loading.NONE) return
        // For example, offset 24 with limit 24 requests the page starting at 48.
        val newOffset = resource.pageInfo.offset + resource.pageInfo.limit
        search(query, sort = resource.pageInfo.sort, offset = newOffset, loading = SearchResultsViewState.Loading.PRODUCTS)
    }

    /** Forgets the shown result, so the next search runs even for the same query. */
    fun resetResultState() {
        searchJob?.cancel()
        _state.update { it.copy(loading = SearchResultsViewState.Loading.NONE, error = null, query = null, presentedResult = null) }
    }

    fun onNodeAction(action: SearchResourceNodeAction) {
        if (action !is SearchResourceNodeAction.NodeClick) return
        when (val node = action.node) {
            is SearchProduct -> {
                onSearchResultProductClicked(node.id)
                Analytics.logEvent(
                    if (action.sectionDisplayMode == ProductListType.LIST) NavigationClickData.productList(ContentGroup.SEARCH, action.index)
                    else NavigationClickData.productGrid(ContentGroup.SEARCH, action.index)
                )
                showProduct(node)
            }
            is SearchProductOffer -> {
                onSearchResultOfferClicked(node)
                showOffer(node)
            }
            is SearchCategory -> {
                onSearchResultCategoryClicked(node.id)
                Analytics.logEvent(NavigationClickData.category(ContentGroup.SEARCH, action.index))
                showCategory(node)
            }
            is SearchBrand -> {
                onSearchResultBrandClicked()
                showBrand(node)
            }
            is SearchStore -> {
                onSearchResultStoreClicked(node.id)
                Analytics.logEvent(NavigationClickData.shop(ContentGroup.SEARCH, action.index))
                showStore(node)
            }
        }
    }

    private fun currentSort() = _state.value.presentedResult?.resources?.products?.pageInfo?.sort

    /**
     * The first page (offset 0) replaces the shown result; a later page is merged into it. Only
     * the first page asks for shops, categories and brands too.
     */
    private fun search(
        query: String,
        sort: SearchResource.PageInfo.SortInfo? = null,
        offset: Int = 0,
        loading: SearchResultsViewState.Loading,
    ) {
        searchJob?.cancel()
        _state.update { it.copy(query = query, loading = loading, error = null) }
        val firstPage = offset == 0
        searchJob = viewModelScope.launch {
            searchRepo.loadSearchResults(
                query = query,
                includeProducts = true,
                productsOffset = offset,
                productSort = sort?.name,
                productOrder = sort?.direction,
                productFilters = _state.value.selectedFilters,
                includeShops = firstPage,
                includeCategories = firstPage,
                includeBrands = firstPage,
            ).onSuccess { result ->
                _state.update {
                    it.copy(
                        loading = SearchResultsViewState.Loading.NONE,
                        presentedResult = if (firstPage) result else it.presentedResult.merge(result),
                    )
                }
            }.onFailure { error ->
                // The result of an earlier page stays beside the error.
                _state.update { it.copy(loading = SearchResultsViewState.Loading.NONE, error = error) }
            }
        }
    }
}
