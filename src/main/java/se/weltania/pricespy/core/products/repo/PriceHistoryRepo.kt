package se.weltania.pricespy.core.products.repo

import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange

interface PriceHistoryRepo {
    /** The product's lowest price per day over the range, with the range's important dates. */
    suspend fun getPriceHistory(productId: String, timeRange: PriceHistoryTimeRange = PriceHistoryTimeRange.ONE_YEAR): Result<PriceHistory>

    /** One history per shop id, each with only that shop's prices. */
    suspend fun getShopPriceHistories(productId: String, shopIds: List<Int>, timeRange: PriceHistoryTimeRange): Result<Map<Int, PriceHistory>>

    companion object {
        fun create(): PriceHistoryRepo = DefaultPriceHistoryRepo()
    }
}
