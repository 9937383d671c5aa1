/*
 * Runs the combined search GraphQL query and turns its response into the app's search model. It
 * also turns the user's chosen filters back into facet settings for that query. loadSearchResults
 * sends a query built with toFacetSettings, then toSearchResult maps the response data. That
 * mapping hands products, categories, brands, shops and facets to the converters below, which
 * replace missing fields with defaults.
 */
package se.weltania.pricespy.core.search.repo

import java.util.concurrent.CancellationException
import com.apollographql.apollo3.api.Optional
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.SuperSearchQuery
import se.weltania.pricespy.core.api.graphql.bff.type.SearchFacetSetting
import se.weltania.pricespy.core.api.graphql.bff.type.SearchProductSortingEnum
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.search.model.BrandsResource
import se.weltania.pricespy.core.search.model.CategoriesResource
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchFilterSection.SearchFilterType.INTERVAL
import se.weltania.pricespy.core.search.model.SearchFilterSection.SearchFilterType.LIST
import se.weltania.pricespy.core.search.model.SearchFilterSection.SearchFilterType.UNKNOWN
import se.weltania.pricespy.core.search.model.SearchFilterSectionInterval
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.core.search.model.SearchFilterSectionUnknown
import se.weltania.pricespy.core.search.model.SearchResource
import se.weltania.pricespy.core.search.model.SearchResources
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.StoresResource

class NzSearchRepo : DefaultSearchRepo() {
    /**
     * A null productSort or productOrder falls back to score and descending order. Every other
     * argument goes into the query unchanged.
     */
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
            // Any exception thrown while building, executing or mapping the query is caught below
            // and returned as a failed Result rather than thrown.
            val result = GqlClient.executeQuery(
                SuperSearchQuery(
                    query = query,
                    includeProducts = includeProducts,
                    productsOffset = productsOffset,
                    productSort = productSort?.let { SearchProductSortingEnum.safeValueOf(it) } ?: SearchProductSortingEnum.score,
                    productOrder = productOrder?.let { SortDirection.safeValueOf(it) } ?: SortDirection.desc,
                    productFilters = productFilters.toFacetSettings(),
                    includeStores = includeShops,
                    includeCategories = includeCategories,
                    includeBrands = includeBrands,
                ),
            ).dataAssertNoErrors.toSearchResult()
            // requireNotNull throws when the response carried no data, so that case also becomes
            // Result.failure.
            Result.success(requireNotNull(result))
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; without this the
            // generic catch would swallow it as an ordinary failure.
            throw ce
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}

/**
 * Returns null when there is no data; otherwise every list and resource is copied into a
 * SearchResult.
 */
internal fun SuperSearchQuery.Data?.toSearchResult(): SearchResult? {
    return this?.let { data ->
        val query = data.superSearch.query
        val popularSearches = data.popularSearches.map { it.query }
        val didYouMean = data.didYouMean.map { it.text }
        val suggestions = data.keywordSuggestions.map { it.query }
        val resources = data.superSearch.resources.let { resources ->
            SearchResources(
                products = resources.products.asProductsResource(),
                brands = resources.brands.asBrandsResource(),
                categories = resources.categories.asCategoriesResource(),
                stores = resources.shops.asStoresResource(),
            )
        }

        // availableFilters is an empty list whenever the products resource or its facets are
        // missing.
        SearchResult(
            query = query,
            resources = resources,
            popularSearches = popularSearches,
            alternativeSearches = didYouMean,
            keywordSuggestions = suggestions,
            availableFilters = data.superSearch.resources.products?.facets.toFilterSections() ?: emptyList(),
        )
    }
}

/**
 * Missing page info gives hasNext false and zero for total, offset and limit. A missing sort
 * object leaves sort null. A sort with no name uses the score value, and a sort with no direction
 * uses desc.
 */
internal fun SuperSearchQuery.Products?.asProductsResource(): ProductsResource? {
    return this?.let {
        val pageInfo = this.pageInfo
        val sortInfo = pageInfo?.sort?.let { SearchResource.PageInfo.SortInfo(
            name = it.name ?: SearchProductSortingEnum.score.rawValue,
            direction = it.direction?.rawValue ?: SortDirection.desc.rawValue,
        ) }
        val pageInfoNz = SearchResource.PageInfo(
            hasNext = pageInfo?.hasNext == true,
            total = pageInfo?.total ?: 0,
            offset = pageInfo?.offset ?: 0,
            limit = pageInfo?.limit ?: 0,
            sort = sortInfo,
        )
        // Nodes for which ProductNodeMapper yields null are dropped, so the list can be shorter
        // than the nodes returned.
        val products = this.nodes.asSequence().mapNotNull(ProductNodeMapper).toList()

        ProductsResource(
            pageInfo = pageInfoNz,
            nodes = products
        )
    }
}

/**
 * Null nodes are skipped before mapping; a null Categories object gives a null resource, not an
 * empty one. Brands and shops below follow the same pattern.
 */
internal fun SuperSearchQuery.Categories?.asCategoriesResource(): CategoriesResource? {
    return this?.let { CategoriesResource(this.nodes.asSequence().filterNotNull().map(CategoryMapper).toList()) }
}

internal fun SuperSearchQuery.Brands?.asBrandsResource(): BrandsResource? {
    return this?.let { BrandsResource(this.nodes.asSequence().filterNotNull().map(BrandMapper).toList()) }
}

internal fun SuperSearchQuery.Shops?.asStoresResource(): StoresResource? {
    return this?.let { StoresResource(this.nodes.asSequence().filterNotNull().map(StoreMapper).toList()) }
}

/**
 * Null facets are dropped; a null list returns null, which the caller turns into an empty list.
 */
internal fun List<SuperSearchQuery.Facet?>?.toFilterSections(): List<SearchFilterSection>? {
    return this?.filterNotNull()?.map { facet ->
        val filterType = SearchFilterSection.checkType(facet.__typename)
        when (filterType) {
            // Absent bounds, counts or interval entries become 0. An absent interval list becomes
            // empty. Each interval keeps the facet id as parentId so it can be sent back through
            // toFacetSettings.
            INTERVAL -> {
                SearchFilterSectionInterval(
                    id = facet.id,
                    min = facet.onSearchFacetInterval?.min?.toFloat() ?: 0f,
                    max = facet.onSearchFacetInterval?.max?.toFloat() ?: 0f,
                    maxCount = facet.onSearchFacetInterval?.maxCount ?: 0,
                    intervals = facet.onSearchFacetInterval?.interval?.map { interval ->
                        SearchFilterSectionInterval.Interval(
                            parentId = facet.id,
                            from = interval?.from?.toFloat() ?: 0f,
                            to = interval?.to?.toFloat() ?: 0f,
                            count = interval?.count ?: 0,
                        )
                    } ?: emptyList()
                )
            }

            // Tags carry the facet id as parentId; a facet with no buckets gives a section with no
            // tags.
            LIST -> {
                val id = facet.id
                val buckets = facet.onSearchFacetList?.buckets?.asSequence()?.filterNotNull()?.map { bucket ->
                    SearchFilterSectionTag.Tag(
                        id = bucket.id,
                        parentId = facet.id,
                        name = bucket.name,
                        count = bucket.count
                    )
                }?.toList()
                SearchFilterSectionTag(id = id, tags = buckets ?: emptyList())
            }

            // Facets of unrecognised type keep only their id.
            UNKNOWN -> {
                SearchFilterSectionUnknown(id = facet.id)
            }
        }
    }
}

/**
 * Always returns four settings, in this order: category, brand, price and rating. For example, an
 * Interval with parentId lowest_price, from 100 and to 500, plus a filter with id 12 and parentId
 * category_id, gives category selected [12], brand selected empty, price 100.0 to 500.0, and
 * rating with neither bound.
 */
fun List<SearchFilter>.toFacetSettings(): List<SearchFacetSetting> {
    val parentCategory = "category_id"
    val parentBrand = "brand_id"
    val parentPrice = "lowest_price"
    val parentRating = "user_rating"

    // These lists are never null, so selected is always present, as an empty list when nothing
    // matches.
    val categories = filter { it.parentId == parentCategory }.map { it.id }
    val brands = filter { it.parentId == parentBrand }.map { it.id }

    // Only the first filter with this parentId is used, and it must be an Interval; any other
    // filter type leaves the bound absent.
    val priceMin = firstOrNull { it.parentId == parentPrice }
        .run { (this as? SearchFilterSectionInterval.Interval)?.from?.toDouble() }
    val priceMax = firstOrNull { it.parentId == parentPrice }
        .run { (this as? SearchFilterSectionInterval.Interval)?.to?.toDouble() }
    val ratingMin = firstOrNull { it.parentId == parentRating }
        .run { (this as? SearchFilterSectionInterval.Interval)?.from?.toDouble() }
    val ratingMax = firstOrNull { it.parentId == parentRating }
        .run { (this as? SearchFilterSectionInterval.Interval)?.to?.toDouble() }

    return listOf(
        SearchFacetSetting(
            id = parentCategory,
            selected = Optional.presentIfNotNull(categories),
        ),
        SearchFacetSetting(
            id = parentBrand,
            selected = Optional.presentIfNotNull(brands)
        ),
        SearchFacetSetting(
            id = parentPrice,
            from = Optional.presentIfNotNull(priceMin),
            to = Optional.presentIfNotNull(priceMax),
        ),
        SearchFacetSetting(
            id = parentRating,
            from = Optional.presentIfNotNull(ratingMin),
            to = Optional.presentIfNotNull(ratingMax),
        )
    )
}
