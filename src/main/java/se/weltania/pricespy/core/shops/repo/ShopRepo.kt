/*
 * Suspending contract for fetching one shop by id, with create() returning ShopRepoImpl.
 */
package se.weltania.pricespy.core.shops.repo

import kotlin.Result
import se.weltania.pricespy.core.shops.model.Shop

interface ShopRepo {
    companion object {
        fun create(): ShopRepo = ShopRepoImpl()
    }

    suspend fun loadShop(shopId: String): Result<Shop>
}
