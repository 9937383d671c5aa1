package se.weltania.pricespy.core.search.repo

import java.util.concurrent.CancellationException

import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.SearchProductSortingEnum
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchResult

class NzSearchRepo : DefaultSearchRepo() {
    override suspend fun loadSearchResults(
        query: String,
        includeProducts: Boolean,
        productsOffset: Int,
        productSort: String?,
        productOrder: String?,
        productFilters: List<SearchFilter>,
        includeShops: Boolean,
        includeCategories: Boolean,
        includeBrands: Boolean,
    ): Result<SearchResult> {
        return try {
            // A null sort falls back to score and a null order to descending. Responses with
            // GraphQL errors throw, and the catch below turns that into a failed Result.
            val result = GqlClient.executeQuery(
                SuperSearchQuery(
                    term = query,
                    includeProducts = includeProducts,
                    productsOffset = productsOffset,
                    productsSortBy = productSort?.let { SearchProductSortingEnum.safeValueOf(it) } ?: SearchProductSortingEnum.score,
                    productsSortOrder = productOrder?.let { SortDirection.safeValueOf(it) } ?: SortDirection.desc,
                    productsFacets = productFilters.toFacetSettings(),
                    includeShops = includeShops,
                    includeCategories = includeCategories,
                    includeBrands = includeBrands,
                ),
            ).dataAssertNoErrors.toSearchResult()
            Result.success(result)
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates; otherwise the
            // general catch would wrap it as an ordinary failure.
            throw ce
        } catch (e: Exception) {
            // Any other exception is returned as a failure rather than thrown to the caller.
            Result.failure(e)
        }
    }
}
