package se.weltania.pricespy.core.user.repo

import se.weltania.pricespy.core.api.graphql.bff.MeQuery
import se.weltania.pricespy.core.api.graphql.bff.ShopPrefSearchQuery
import se.weltania.pricespy.core.user.model.Me
import se.weltania.pricespy.core.user.model.Shop
import se.weltania.pricespy.core.user.model.ShopPrefSearch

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
    // A missing likes or dislikes object stays null; the shops keep the response's order.
    return Me(
        likedShops = likes?.shops?.map { Shop(id = it.id, name = it.name, hasLogo = it.hasLogo, logo = it.logo.orEmpty()) },
        dislikedShops = dislikes?.shops?.map { Shop(id = it.id, name = it.name, hasLogo = it.hasLogo, logo = it.logo.orEmpty()) }
    )
}

// Maps the GraphQL shop search hits to the domain model
internal fun ShopPrefSearchQuery.Shops.toShopPrefSearch(): ShopPrefSearch {
    // One node per hit, with order kept, so an empty hit list gives an empty result.
    return ShopPrefSearch(
        nodes = nodes.map { ShopPrefSearch.Node(id = it.id, name = it.name, hasLogo = it.hasLogo, logo = it.logo.orEmpty()) })
}
