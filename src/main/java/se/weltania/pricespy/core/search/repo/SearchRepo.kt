package se.weltania.pricespy.core.search.repo

import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.SuggestionsResult

/**
 * Search over the BFF: suggestions while typing and the results of a search. Failures come back
 * as a failed [Result], never thrown.
 */
interface SearchRepo {
    /**
     * Suggestions for [query] with popular searches and "did you mean"; the root categories only
     * when [includeRootCategories].
     */
    suspend fun loadSearchSuggestions(query: String, includeRootCategories: Boolean): Result<SuggestionsResult?>

    /**
     * One page of results for [query]: products from [productsOffset] in the given sort, filtered
     * by [productFilters], and the shops, categories and brands when asked for.
     */
    suspend fun loadSearchResults(
        query: String,
        includeProducts: Boolean = true,
        productsOffset: Int = 0,
        productSort: String? = null,
        productOrder: String? = null,
        productFilters: List<SearchFilter> = emptyList(),
        includeShops: Boolean = false,
        includeCategories: Boolean = false,
        includeBrands: Boolean = false,
    ): Result<SearchResult>
}
