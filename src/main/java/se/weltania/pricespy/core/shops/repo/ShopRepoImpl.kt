package se.weltania.pricespy.core.shops.repo

import java.util.concurrent.CancellationException
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.ShopQuery
import se.weltania.pricespy.core.shops.model.Shop

/** Loads a shop from the BFF; a failed request or an unknown shop id gives a failure. */
internal class ShopRepoImpl : ShopRepo {
    override suspend fun loadShop(shopId: String): Result<Shop> = try {
        val shops = GqlClient.executeQuery(ShopQuery(shopId = shopId.toInt())).dataAssertNoErrors.shops
        shops.firstOrNull()?.let { Result.success(it.toShop()) } ?: Result.failure(NoSuchElementException("No shop $shopId"))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
