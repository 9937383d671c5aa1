/*
 * Converts a GraphQL SearchQuery response into search view data. asSearchResult reads the query
 * text, popular searches and did-you-mean suggestions, then passes each of the four resource
 * blocks to its own converter and wraps the results in SearchResources. Each converter takes a
 * nullable block and returns null for a missing one, so a response without brands yields a null
 * brands resource. Missing paging fields fall back to false or zero, and null list nodes are
 * dropped. Product facets become filter sections placed behind a leading selected-filters section.
 */
package se.weltania.pricespy.search.viewdata

import androidx.annotation.VisibleForTesting
import se.weltania.pricespy.api.graphql.SearchQuery
import se.weltania.pricespy.api.graphql.type.SearchProductSortingEnum
import se.weltania.pricespy.api.graphql.type.SortDirection

@VisibleForTesting
internal fun SearchQuery.Categories?.asCategoriesResource(): CategoriesResource? {
    if (this == null) return null

    // With no pageInfo, or with every field null, this yields PageInfo(false, 0, 0, 0); brands and
    // stores use the same fallback.
    val pageInfo = SearchResource.PageInfo(
        this.pageInfo?.hasNext ?: false,
        this.pageInfo?.total ?: 0,
        this.pageInfo?.offset ?: 0,
        this.pageInfo?.limit ?: 0
    )
    // Null entries are removed before mapping, so five nodes with one null give four categories in
    // response order.
    val nodes = this.nodes
        .filterNotNull()
        .map { node ->
            SearchCategory(node.id, node.name, node.logo)
        }
    return CategoriesResource(pageInfo, nodes)
}

@VisibleForTesting
internal fun SearchQuery.Brands?.asBrandsResource(): BrandsResource? {
    if (this == null) return null

    val pageInfo = SearchResource.PageInfo(
        this.pageInfo?.hasNext ?: false,
        this.pageInfo?.total ?: 0,
        this.pageInfo?.offset ?: 0,
        this.pageInfo?.limit ?: 0
    )
    val nodes = this.nodes
        .filterNotNull()
        .map { node ->
            SearchBrand(node.id, node.name, node.logo)
        }
    return BrandsResource(pageInfo, nodes)
}

@VisibleForTesting
internal fun SearchQuery.Products?.asProductsResource(): ProductsResource? {
    if (this == null) return null

    // Unlike the other converters, product paging also carries the sort. A missing pageInfo gives
    // PageInfo(false, 0, 0, 0, null), and a missing sort gives a null SortInfo.
    val pageInfo = this.pageInfo?.let {
        // If a sort is present but its name or direction is null, that field falls back to the
        // SCORE or DESC raw value, so a sort with only direction ASC becomes SCORE ascending.
        val sortInfo = it.sort?.let { sort ->
            SearchResource.PageInfo.SortInfo(
                sort.name ?: SearchProductSortingEnum.SCORE.rawValue,
                sort.direction?.rawValue ?: SortDirection.DESC.rawValue,
            )
        }
        SearchResource.PageInfo(
            it.hasNext ?: false,
            it.total ?: 0,
            it.offset ?: 0,
            it.limit ?: 0,
            sortInfo,
        )
    } ?: SearchResource.PageInfo(false, 0, 0, 0, null)
    // Each node is tried as a product first and then as a raw offer. A null node, or one that is
    // neither, returns null from the when and is dropped by mapNotNull, so the list can mix
    // SearchProduct and SearchProductOffer items.
    val nodes = this.nodes.mapNotNull { node ->
        when {
            node?.asProduct != null -> {
                // A missing rating or review count becomes 0, while missing regular and
                // alternative prices stay null; the stock status is resolved from its raw value.
                SearchProduct(
                    id = node.asProduct.id,
                    name = node.asProduct.name,
                    userReviewSummary = SearchProduct.UserReviewsSummary(
                        rating = node.asProduct.userReviewSummary.rating?.toFloat() ?: 0f,
                        count = node.asProduct.userReviewSummary.count ?: 0,
                    ),
                    priceSummary = SearchProduct.PriceSummary(
                        regular = node.asProduct.priceSummary.regular?.toFloat(),
                        alternative = node.asProduct.priceSummary.alternative?.toFloat()
                    ),
                    mainImage = node.asProduct.media.first,
                    stockStatus = SearchProduct.StockStatus.from(node.asProduct.stockStatus?.rawValue)
                )
            }

            node?.asRaw != null -> {
                SearchProductOffer(
                    name = node.asRaw.name,
                    price = node.asRaw.price?.toFloat(),
                    store = node.asRaw.store?.let { store ->
                        SearchStore(store.id, store.name, logo = store.logo)
                        // A store without hasLogo is treated as having no logo, and a missing
                        // featured flag becomes a false storeActivity.
                        SearchStore(
                            store.id,
                            store.name,
                            store.hasLogo ?: false,
                            store.logo,
                            storeActivity = store.featured ?: false
                        )
                    },
                    externalUri = node.asRaw.externalUri
                )
            }

            else -> null
        }
    }
    // A null facets block leaves filters null; otherwise each facet maps, in order, to one section
    // typed by checkType from its __typename.
    val filters = this.facets
        ?.map { facet: SearchQuery.Facet? ->
            when (SearchFilterSection.checkType(facet?.__typename)) {
                SearchFilterSection.SearchFilterType.LIST -> {
                    // Each tag keeps the facet id as parentId so it can be traced back to its
                    // section; a facet without list buckets gives an empty tag list.
                    SearchFilterSectionTag(
                        id = facet?.id ?: "",
                        tags = facet?.asSearchFacetList?.buckets?.map { bucket ->
                            SearchFilterSectionTag.Tag(
                                id = bucket?.id ?: "",
                                parentId = facet?.id,
                                name = bucket?.name ?: "",
                                count = bucket?.count
                            )
                        } ?: emptyList()
                    )
                }

                SearchFilterSection.SearchFilterType.INTERVAL -> {
                    // Missing bounds and counts become 0, so an interval facet without data is a 0
                    // to 0 range with no intervals.
                    SearchFilterSectionInterval(
                        id = facet?.id ?: "",
                        min = facet?.asSearchFacetInterval?.min?.toFloat() ?: 0f,
                        max = facet?.asSearchFacetInterval?.max?.toFloat() ?: 0f,
                        maxCount = facet?.asSearchFacetInterval?.maxCount ?: 0,
                        intervals = facet?.asSearchFacetInterval?.interval?.map { interval ->
                            SearchFilterSectionInterval.Interval(
                                parentId = facet?.id,
                                from = interval?.from?.toFloat() ?: 0f,
                                to = interval?.to?.toFloat() ?: 0f,
                                count = interval?.count ?: 0
                            )
                        } ?: emptyList()
                    )
                }

                SearchFilterSection.SearchFilterType.UNKNOWN -> SearchFilterSectionUnknown(facet?.id ?: "")
            }
        }
        ?.toMutableList()
    // Leading section reserved for the selected filters
    filters?.add(0, SearchFilterSectionTag("selected_filters_id", emptyList()))

    // With three facets the list holds four sections, with the selected-filters one at index 0;
    // with no facets block the list is empty, without even the selected section.
    return ProductsResource(pageInfo, nodes, (filters ?: emptyList()))
}

@VisibleForTesting
internal fun SearchQuery.Stores?.asStoresResource(): StoresResource? {
    if (this == null) return null

    val pageInfo = SearchResource.PageInfo(
        this.pageInfo?.hasNext ?: false,
        this.pageInfo?.total ?: 0,
        this.pageInfo?.offset ?: 0,
        this.pageInfo?.limit ?: 0
    )
    val nodes = this.nodes
        .filterNotNull()
        .map { node ->
            SearchStore(
                node.id,
                node.name,
                node.hasLogo ?: false,
                node.logo,
                node.featured ?: false
            )
        }
    return StoresResource(pageInfo, nodes)
}

/**
 * Returns null only for null data; a missing search block still gives a result with an empty query
 * and null resources.
 */
internal fun SearchQuery.Data?.asSearchResult(): SearchResult? {
    if (this == null) return null
    val query = this.search?.query ?: ""
    val popularSearches = this.popularSearches.map { it.query }
    val didYouMean = this.didYouMean.map { it.text }

    // When search or resources is absent, the ?. chain passes null into each converter, which then
    // returns null for that resource.
    val products = this.search?.resources?.products.asProductsResource()
    val brands = this.search?.resources?.brands.asBrandsResource()
    val categories = this.search?.resources?.categories.asCategoriesResource()
    val stores = this.search?.resources?.stores.asStoresResource()
    val resources = SearchResources(products, brands, categories, stores)

    return SearchResult(query, resources, popularSearches, didYouMean)
}
