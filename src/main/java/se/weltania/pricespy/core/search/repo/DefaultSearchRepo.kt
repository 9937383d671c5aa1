/*
 * Maps the BFF's search-suggestion and search queries onto the app's search models. Each call runs
 * one GraphQL query through GqlClient, requires a response without errors and converts the
 * generated data classes with private mapping functions. request turns any exception except
 * cancellation into a failed Result. Product filters are split by their parent section into brand
 * and category id lists. Whether list ids are asked for depends on the experiment and user repos,
 * either of which may be absent.
 */
package se.weltania.pricespy.core.search.repo

import com.apollographql.apollo3.api.Optional
import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.SearchQuery
import se.weltania.pricespy.core.api.graphql.bff.SearchSuggestionsQuery
import se.weltania.pricespy.core.api.graphql.bff.type.SearchProductSortingEnum
import se.weltania.pricespy.core.api.graphql.bff.type.SortDirection
import se.weltania.pricespy.core.experiment.ExperimentRepo
import se.weltania.pricespy.core.search.model.AlternativeSearchSuggestion
import se.weltania.pricespy.core.search.model.BrandSuggestion
import se.weltania.pricespy.core.search.model.BrandsResource
import se.weltania.pricespy.core.search.model.CategoriesResource
import se.weltania.pricespy.core.search.model.CategorySuggestion
import se.weltania.pricespy.core.search.model.PopularSearchSuggestion
import se.weltania.pricespy.core.search.model.ProductCollectionSuggestion
import se.weltania.pricespy.core.search.model.ProductSuggestion
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.RootCategory
import se.weltania.pricespy.core.search.model.SearchBrand
import se.weltania.pricespy.core.search.model.SearchCategory
import se.weltania.pricespy.core.search.model.SearchFilter
import se.weltania.pricespy.core.search.model.SearchFilterSection
import se.weltania.pricespy.core.search.model.SearchFilterSectionTag
import se.weltania.pricespy.core.search.model.SearchPhraseSuggestion
import se.weltania.pricespy.core.search.model.SearchProduct
import se.weltania.pricespy.core.search.model.SearchProductOffer
import se.weltania.pricespy.core.search.model.SearchResource
import se.weltania.pricespy.core.search.model.SearchResources
import se.weltania.pricespy.core.search.model.SearchResult
import se.weltania.pricespy.core.search.model.SearchStore
import se.weltania.pricespy.core.search.model.StoreSuggestion
import se.weltania.pricespy.core.search.model.StoresResource
import se.weltania.pricespy.core.search.model.Suggestion
import se.weltania.pricespy.core.search.model.SuggestionsResult
import se.weltania.pricespy.core.user.UserRepo
import se.weltania.pricespy.core.util.ratingFiveToTen

/**
 * Suggestions and results from the BFF's Search operations. Product results carry the ids of the
 * user's favourite lists only when favourites are on and the user is logged in.
 */
open class DefaultSearchRepo(
    private val experimentRepo: ExperimentRepo? = null,
    private val userRepo: UserRepo? = null,
) : SearchRepo {

    /**
     * On success the value is never null here. Suggestions the mapper cannot place are dropped,
     * and a null rootCategories list becomes an empty list.
     */
    override suspend fun loadSearchSuggestions(query: String, includeRootCategories: Boolean): Result<SuggestionsResult?> =
        request {
            // dataAssertNoErrors throws when the response has errors or no data, and request turns
            // that into a failed Result.
            GqlClient.executeQuery(SearchSuggestionsQuery(query, Optional.present(includeRootCategories)))
                .dataAssertNoErrors
                .let { data ->
                    SuggestionsResult(
                        query = query,
                        suggestions = data.searchSuggestions.mapNotNull { it.asSuggestion() },
                        popularSearches = data.popularSearches.map { PopularSearchSuggestion(it.query) },
                        alternativeSearches = data.didYouMean.map { AlternativeSearchSuggestion(it.text) },
                        rootCategories = data.rootCategories.orEmpty().map {
                            // The themed icons come as a pair: when they are absent, both the dark
                            // and the light icon stay null.
                            RootCategory(it.id, it.name, it.image, it.themedIcons?.dark, it.themedIcons?.light)
                        },
                    )
                }
        }

    /** Sort and order are not part of this operation: the products come in relevance order. */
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
    ): Result<SearchResult> = request {
        // Filters with a null id are skipped, and a filter whose parentId is neither the brand nor
        // the category section is ignored. For example, parents BRAND_ID, BRAND_ID and CATEGORY_ID
        // give two brand ids and one category id. includeListIds needs both repos present and
        // reporting true, so a repo built with the defaults never asks for list ids.
        GqlClient.executeQuery(
            SearchQuery(
                query = query,
                brandFilter = productFilters.filter { it.parentId == SearchFilterSection.BRAND_ID }.mapNotNull { it.id },
                categoryFilter = productFilters.filter { it.parentId == SearchFilterSection.CATEGORY_ID }.mapNotNull { it.id },
                includeProducts = includeProducts,
                productsOffset = productsOffset,
                includeShops = includeShops,
                includeCategories = includeCategories,
                includeBrands = includeBrands,
                includeListIds = experimentRepo?.isFavoritesEnabled() == true && userRepo?.isLoggedIn() == true,
            )
        ).dataAssertNoErrors.toSearchResult()
    }

    /**
     * Cancellation is rethrown so the calling coroutine still stops; every other Exception becomes
     * a failure, while an Error still propagates.
     */
    private suspend fun <T> request(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Result.failure(e)
    }
}

/** The tracking name is the suggestion's type without its prefix, e.g. "brand" or "searchPhrase". */
private fun SearchSuggestionsQuery.SearchSuggestion.asSuggestion(): Suggestion? {
    // Example: a __typename of "SuggestedSearchPhrase" gives "searchPhrase"; a name without the
    // prefix only has its first letter lowercased.
    val type = __typename.removePrefix("Suggested").replaceFirstChar { it.lowercase() }
    // The first non-null fragment wins. A suggestion of a type none of these fragments cover
    // yields null, and the caller drops it. Virtual categories become ordinary category
    // suggestions, and search phrases carry no id.
    return onSuggestedProduct?.let { ProductSuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedProductCollection?.let { ProductCollectionSuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedCategory?.let { CategorySuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedVirtualCategory?.let { CategorySuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedShop?.let { StoreSuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedBrand?.let { BrandSuggestion(text = it.text, id = it.id, trackingName = type) }
        ?: onSuggestedSearchPhrase?.let { SearchPhraseSuggestion(text = it.text, trackingName = type) }
}

/**
 * Each resource stays null when the response has none, so a section that was not asked for is
 * absent rather than empty. Missing paging numbers default to 0 and a missing hasNext to false.
 * Nodes that are neither a product nor an offer are dropped. A missing rating is taken as 0.0
 * before it goes through ratingFiveToTen. Without filters the result has no filter sections; with
 * them it always has the category section first and the brand section second.
 */
private fun SearchQuery.Data.toSearchResult() = SearchResult(
    query = search.query,
    resources = SearchResources(
        products = search.products?.let { products ->
            ProductsResource(
                pageInfo = SearchResource.PageInfo(
                    hasNext = products.pageInfo.hasNext == true,
                    total = products.pageInfo.total ?: 0,
                    offset = products.pageInfo.offset ?: 0,
                    limit = products.pageInfo.limit ?: 0,
                    sort = products.pageInfo.sort?.let {
                        // A sort object without a name falls back to score, and one without a
                        // direction falls back to descending; no sort object at all leaves sort
                        // null.
                        SearchResource.PageInfo.SortInfo(
                            name = it.name ?: SearchProductSortingEnum.score.rawValue,
                            direction = it.direction?.rawValue ?: SortDirection.desc.rawValue,
                        )
                    },
                ),
                nodes = products.nodes.mapNotNull { node ->
                    node.onProduct?.let { product ->
                        SearchProduct(
                            product.id,
                            product.name,
                            null,
                            images = product.media.first,
                            priceSummary = SearchProduct.PriceSummary(product.priceSummary?.regular, product.priceSummary?.alternative),
                            userReviewsSummary = SearchProduct.UserReviewsSummary(
                                rating = (product.userReviewSummary?.rating ?: 0.0).ratingFiveToTen(),
                                count = product.userReviewSummary?.count ?: 0,
                            ),
                            listIds = product.lists,
                        )
                    } ?: node.onOffer?.let { offer ->
                        SearchProductOffer(
                            name = offer.name,
                            price = offer.offerPrice.regular.toFloat(),
                            store = SearchStore(offer.shop.id, offer.shop.name, offer.shop.hasLogo, offer.shop.logo, offer.shop.featured),
                            externalUrl = offer.externalUri,
                        )
                    }
                },
            )
        },
        brands = search.brands?.let { brands -> BrandsResource(brands.nodes.map { SearchBrand(it.id, it.name) }) },
        categories = search.categories?.let { categories ->
            CategoriesResource(categories.nodes.map { SearchCategory(it.id, it.name, it.image) })
        },
        stores = search.shops?.let { shops ->
            StoresResource(shops.nodes.map { SearchStore(it.id, it.name, it.hasLogo, it.logo, it.featured) })
        },
    ),
    popularSearches = popularSearches.map { it.query },
    alternativeSearches = didYouMean.map { it.text },
    keywordSuggestions = keywordSuggestions.map { it.query },
    availableFilters = search.filters?.let { filters ->
        listOf(
            SearchFilterSectionTag(
                SearchFilterSection.CATEGORY_ID,
                filters.category.map { SearchFilterSectionTag.Tag(it.id, SearchFilterSection.CATEGORY_ID, it.name, it.productCount) },
            ),
            SearchFilterSectionTag(
                SearchFilterSection.BRAND_ID,
                filters.brand.map { SearchFilterSectionTag.Tag(it.id, SearchFilterSection.BRAND_ID, it.name, it.productCount) },
            ),
        )
    } ?: emptyList(),
)
