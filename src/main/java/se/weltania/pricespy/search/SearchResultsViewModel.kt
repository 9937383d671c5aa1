package se.weltania.pricespy.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.coroutines.await

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import se.weltania.pricespy.api.defaultPjApolloClient
import se.weltania.pricespy.api.graphql.SearchQuery
import se.weltania.pricespy.api.graphql.type.SearchFacetSetting
import se.weltania.pricespy.api.graphql.type.SearchOrder
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum
import se.weltania.pricespy.search.tracker.SearchTracker
import se.weltania.pricespy.search.viewdata.BrandsResource
import se.weltania.pricespy.search.viewdata.CategoriesResource
import se.weltania.pricespy.search.viewdata.ProductsResource
import se.weltania.pricespy.search.viewdata.SearchFilter
import se.weltania.pricespy.search.viewdata.SearchFilterSectionInterval
import se.weltania.pricespy.search.viewdata.SearchResource
import se.weltania.pricespy.search.viewdata.SearchResult
import se.weltania.pricespy.search.viewdata.StoresResource
import se.weltania.pricespy.search.viewdata.asSearchResult
import se.weltania.pricespy.search.viewdata.merge

class SearchResultsViewModel : ViewModel() {

    data class SearchResultsViewState(
        val loading: Loading = Loading.NONE,
        val error: Throwable? = null,
        val query: String? = null,
        val presentedResult: SearchResult? = null
    ) {
        enum class Loading {
            NONE, PRODUCTS, CATEGORIES, BRANDS, STORES, ALL
        }
    }

    // Loading state emits when something happens with loading independently of filters state
    private val loadingState: MutableStateFlow<SearchResultsViewState.Loading> =
        MutableStateFlow(SearchResultsViewState.Loading.NONE)

    // Error state emits when something happens with any search request independently of filters state
    private val errorState: MutableStateFlow<Throwable?> = MutableStateFlow(null)

    // Result is the latest resultset. will be overwritten by new searches but also be merged in `loadMore`
    private val resultState: MutableStateFlow<SearchResult?> = MutableStateFlow(null)

    // Internal view state, combined from loading, error and result state
    private val viewStateFlow: MutableStateFlow<SearchResultsViewState> =
        MutableStateFlow(SearchResultsViewState())

    val searchResultsViewState: StateFlow<SearchResultsViewState> = viewStateFlow.asStateFlow()

    // MutableFlow for selected filters
    private val selectedFiltersState: MutableStateFlow<List<SearchFilter>?> = MutableStateFlow(emptyList())
    val selectedFilters: StateFlow<List<SearchFilter>?> = selectedFiltersState.asStateFlow()

    val tracker = SearchTracker.default

    init {
        viewModelScope.launch {

            combine(
                loadingState,
                errorState,
                resultState
            ) { loadingState, errorState, resultState ->
                SearchResultsViewState(
                    loadingState,
                    errorState,
                    resultState?.query,
                    resultState
                )

            }.catch { // catch exception
                // Errors thrown while combining are published through the same error state as
                // request errors.
                errorState.value = it
            }.collect {
                // Publish the combined state
                viewStateFlow.value = it
            }

        }
    }

    // utils to update filters
    fun addFilter(filter: SearchFilter) {

        // A filter that is sameAs the new one is replaced, and the new one goes to the end. A null
        // selection starts a new list.
        selectedFiltersState.value =
            (selectedFiltersState.value?.filterNot { oldFilter ->
                oldFilter.sameAs(filter)
            }?.toMutableList() ?: mutableListOf()).also { newList ->
                newList.add(filter)
            }
    }

    fun removeFilter(filter: SearchFilter) {
        // A null selection stays null.
        selectedFiltersState.value = selectedFiltersState.value?.filterNot { oldFilter ->
            oldFilter.sameAs(filter)
        }
    }

    fun reInitSelectedFilters() {
        // Empty means no filters are selected. clearAllFilters uses null instead.
        selectedFiltersState.value = emptyList()
    }

    fun clearAllFilters() {
        selectedFiltersState.value = null
    }


    /**
     * A null selection is treated as empty. Category and brand facets always send an id list,
     * which may be empty. Interval facets take the first filter with that parent and send bounds
     * only when it is an Interval.
     */
    fun collectFacetSettings() = selectedFiltersState.value.orEmpty().let { filters ->
        mutableListOf(
            SearchFacetSetting(
                id = "category_id",
                values = Input.fromNullable(
                    filters.filter { filter -> filter.parentId == "category_id" }
                        .map { filter -> filter.id }
                )
            ),
            SearchFacetSetting(
                id = "brand_id",
                values = Input.fromNullable(
                    filters.filter { filter -> filter.parentId == "brand_id" }.map { filter ->
                        filter.id
                    })
            ),
            SearchFacetSetting(
                id = "lowest_price",
                minValue = Input.optional((filters.firstOrNull { filter -> filter.parentId == "lowest_price" } as? SearchFilterSectionInterval.Interval)?.from),
                maxValue = Input.optional((filters.firstOrNull { filter -> filter.parentId == "lowest_price" } as? SearchFilterSectionInterval.Interval)?.to)
            ),
            SearchFacetSetting(
                id = "user_rating",
                minValue = Input.optional((filters.firstOrNull { filter -> filter.parentId == "user_rating" } as? SearchFilterSectionInterval.Interval)?.from),
                maxValue = Input.optional((filters.firstOrNull { filter -> filter.parentId == "user_rating" } as? SearchFilterSectionInterval.Interval)?.to)
            )
        )
    }

    fun reload(
        query: String,
        newSort: SearchResource.PageInfo.SortInfo? = null,
        resource: SearchResource<*>? = null
    ) {
        // Only a products resource keeps the requested sort. Otherwise products, stores and
        // categories are fetched with default sorting, and brands are left out.
        val searchQuery = when (resource) {
            is ProductsResource -> buildQuery(query = query,
                includeProducts = true,
                sort = newSort?.let { SearchProductSortingEnum.safeValueOf(it.name) }
                    ?: SearchProductSortingEnum.SCORE,
                order = newSort?.let { SearchOrder.safeValueOf(it.direction) } ?: SearchOrder.DESC)
            else -> buildQuery(query = query,
                includeProducts = true,
                includeStores = true,
                includeCategories = true)
        }
        executeQuery(searchQuery)

    }

    fun loadMore(query: String, resource: SearchResource<*>) {

        if (!resource.pageInfo.hasNext) {
            return
        }

        // For example, offset 24 with limit 24 requests the page starting at 48.
        val newOffset = resource.pageInfo.offset + resource.pageInfo.limit

        val searchQuery: SearchQuery = when (resource) {
            is ProductsResource -> {
                loadingState.value = SearchResultsViewState.Loading.PRODUCTS
                buildQuery(
                    query = query,
                    includeProducts = true,
                    productOffset = newOffset,
                    sort = SearchProductSortingEnum.safeValueOf(resource.pageInfo.sort?.name ?: ""),
                    order = SearchOrder.safeValueOf(resource.pageInfo.sort?.direction ?: "")
                )
            }
            is StoresResource -> {
                loadingState.value = SearchResultsViewState.Loading.STORES
                buildQuery(
                    query = query,
                    includeStores = true,
                    storesOffset = newOffset
                )
            }
            is CategoriesResource -> {
                loadingState.value = SearchResultsViewState.Loading.CATEGORIES
                buildQuery(
                    query = query,
                    includeCategories = true,
                    categoriesOffset = newOffset
                )
            }
            is BrandsResource -> {
                loadingState.value = SearchResultsViewState.Loading.BRANDS
                buildQuery(
                    query = query,
                    includeBrands = true,
                    brandsOffset = newOffset
                )
            }
        }

        executeQuery(searchQuery)
    }

    /**
     * The default reuses the current query. Nothing is sent while no query has been set.
     */
    fun newSearch(query: String? = viewStateFlow.value.query) {

        query ?: return
        errorState.value = null
        loadingState.value = SearchResultsViewState.Loading.ALL

        val searchQuery = buildQuery(
            query = query,
            includeProducts = true,
            includeStores = true,
            includeCategories = true
        )

        // A new search replaces the result. Reload and loadMore use the default append and merge
        // into the existing result.
        executeQuery(searchQuery, append = false)
    }


    private fun buildQuery(
        query: String,
        includeProducts: Boolean = false,
        productLimit: Int = 24,
        productOffset: Int = 0,
        sort: SearchProductSortingEnum = SearchProductSortingEnum.SCORE,
        order: SearchOrder = SearchOrder.DESC,
        facets: List<SearchFacetSetting> = collectFacetSettings(),
        includeStores: Boolean = false,
        storesLimit: Int = 10,
        storesOffset: Int = 0,
        includeCategories: Boolean = false,
        categoriesLimit: Int = 10,
        categoriesOffset: Int = 0,
        includeBrands: Boolean = false,
        brandsLimit: Int = 10,
        brandsOffset: Int = 0,
    ) = SearchQuery(
        query = query,
        searchProducts = includeProducts,
        productLimit = productLimit,
        productOffset = productOffset,
        productSort = sort,
        productOrder = order,
        facets = facets,
        searchStores = includeStores,
        storeLimit = storesLimit,
        storeOffset = storesOffset,
        searchCategories = includeCategories,
        categoryLimit = categoriesLimit,
        categoryOffset = categoriesOffset,
        searchBrands = includeBrands,
        brandLimit = brandsLimit,
        brandOffset = brandsOffset
    )

    private fun executeQuery(searchQuery: SearchQuery, append: Boolean = true) {

        // if query has changed, reset filters and rebuild the facets
        val newSearchQuery = if (viewStateFlow.value.query != searchQuery.query) {
            reInitSelectedFilters()
            // The facets passed in were built from the old filters before this reset, so they are
            // rebuilt here from the now-empty selection.
            searchQuery.copy(facets = collectFacetSettings())
        } else {
            searchQuery
        }

        // The query is stored right away so that the next call compares against it. The combined
        // collector later replaces the whole state, taking the query from the result.
        viewStateFlow.value = viewStateFlow.value.copy(query = newSearchQuery.query)

        viewModelScope.launch {
            try {
                defaultPjApolloClient.let { apolloClient ->
                    apolloClient.query(newSearchQuery).await()
                }.also { apolloSearchResponse ->
                    applyResponse(apolloSearchResponse, append)
                }
            } catch (t: Throwable) {
                // Request failures are published as the error state. The loading state is left as
                // it was.
                errorState.value = t
            }
        }

    }

    private fun applyResponse(
        apolloSearchResponse: Response<SearchQuery.Data>,
        append: Boolean
    ) {

        // Turn off loading...
        loadingState.value = SearchResultsViewState.Loading.NONE

        // Handle data...
        apolloSearchResponse.data?.also { data ->

            val asSearchResult = data.asSearchResult()
            resultState.value = if (append) {
                resultState.value.merge(asSearchResult)
            } else {
                asSearchResult
            }
        } ?: also {
            // we have an error
            errorState.value = Throwable()
        }
    }

    override fun onCleared() {
        // Filters are set to null when the view model is cleared.
        clearAllFilters()
    }
}
