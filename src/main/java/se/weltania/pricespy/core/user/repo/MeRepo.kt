package se.weltania.pricespy.core.user.repo

import se.weltania.pricespy.core.api.graphql.bff.MeQuery
import se.weltania.pricespy.core.api.graphql.bff.ShopPrefSearchQuery
import se.weltania.pricespy.core.user.model.Me
import se.weltania.pricespy.core.user.model.MeShopPref
import se.weltania.pricespy.core.user.model.Shop
import se.weltania.pricespy.core.user.model.ShopPrefSearch
import se.weltania.pricespy.core.user.model.ShopSearch

interface MeRepo {

    suspend fun loadShopPreferences(): Result<Me>

    suspend fun loadShopPrefSearch(query: String): Result<ShopPrefSearch>

    suspend fun like(shopId: String): Result<Unit>

    suspend fun removeLike(shopId: String): Result<Unit>

    suspend fun dislike(shopId: String): Result<Unit>

    suspend fun removeDislike(shopId: String): Result<Unit>

    companion object {
        // Each call builds a new DefaultMeRepo. The only field it shares lives in its companion,
        // so instances never diverge.
        fun create(): MeRepo = DefaultMeRepo()
    }
}

// Maps the GraphQL user to the domain model
internal fun MeQuery.Me.toMe(): Me {
    // shopIds lists only liked shops, in response order. totalCount and maxLimit are copied from
    // the response, not counted from this list.
    val seller = this.seller.shopReviews.likes.map { it.shopId }
    val merchant = this.merchant.shopReviews.likes.map { it.shopId }
    return Me(
        id = id,
        seller = MeShopPref(
            totalCount = this.seller.shopReviews.totalCount,
            maxLimit = this.seller.shopReviews._metadata.maxLimit,
            shopIds = seller
        ),
        merchant = MeShopPref(
            totalCount = this.merchant.shopReviews.totalCount,
            maxLimit = this.merchant.shopReviews._metadata.maxLimit,
            shopIds = merchant
        )
    )
}

// Maps the GraphQL shop search hits to the domain model
internal fun List<ShopPrefSearchQuery.Shop>.toShopPrefSearch(): ShopPrefSearch {
    // One Shop per hit, with order kept, so an empty hit list gives an empty result. rating is the
    // average from advancedRating.
    return ShopPrefSearch(
        shops = map { Shop(shop = ShopSearch(id = it.shop.id, name = it.shop.name), slug =  it.shop.slug, rating = it.shop.advancedRating.rating.avg, icon = it.shop.icon )})
}
