/*
 * Holds an accumulated product search result: page info, product nodes and filter sections. merge
 * folds each newly loaded page into the current result. The companion lists the fixed sort
 * options.
 */
package se.weltania.pricespy.core.search.model

import se.weltania.pricespy.api.graphql.type.SearchOrder
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum

data class ProductsResource(
    override val pageInfo: SearchResource.PageInfo = SearchResource.PageInfo(),
    override val nodes: List<SearchProductNode> = listOf(),
    val filters: List<SearchFilterSection> = listOf()
) : SearchResource<SearchProductNode> {
    override fun <Resource : SearchResource<SearchProductNode>> merge(other: Resource?): ProductsResource {

        // A null other, or one that is not a ProductsResource, leaves this result unchanged.
        return when {
            // The same sort means a later page, so nodes are appended in order while page info and
            // filters take the newer values. For example, 20 nodes plus 20 more gives 40.
            other is ProductsResource && pageInfo.sort == other.pageInfo.sort -> copy(
                pageInfo = other.pageInfo,
                filters = other.filters,
                nodes =  nodes + other.nodes
            )
            // A different sort order replaces the current result instead of appending to it
            other is ProductsResource -> other
            else -> this
        }
    }

    companion object {
        /**
         * Five field and order pairs; lowest price appears twice, once ascending and once
         * descending.
         */
        val availableSort: List<SearchResource.PageInfo.SortInfo> = buildList {
            add(SearchResource.PageInfo.SortInfo(SearchProductSortingEnum.SCORE.rawValue, SearchOrder.DESC.rawValue))
            add(SearchResource.PageInfo.SortInfo(SearchProductSortingEnum.LOWEST_PRICE.rawValue, SearchOrder.ASC.rawValue))
            add(SearchResource.PageInfo.SortInfo(SearchProductSortingEnum.LOWEST_PRICE.rawValue, SearchOrder.DESC.rawValue))
            add(SearchResource.PageInfo.SortInfo(SearchProductSortingEnum.PRODUCT_NAME.rawValue, SearchOrder.ASC.rawValue))
            add(SearchResource.PageInfo.SortInfo(SearchProductSortingEnum.USER_RATING.rawValue, SearchOrder.DESC.rawValue))
        }.toList()
    }
}
