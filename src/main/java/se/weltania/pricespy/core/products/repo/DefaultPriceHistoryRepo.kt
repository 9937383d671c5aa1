package se.weltania.pricespy.core.products.repo

import com.apollographql.apollo3.api.Optional
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.api.graphql.bff.FullProductPriceHistoryQuery
import se.weltania.pricespy.core.api.graphql.bff.ShopProductPriceHistoryQuery
import se.weltania.pricespy.core.api.graphql.bff.type.TimeRange
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.PriceHistoryTimeRange
import se.weltania.pricespy.core.products.model.Product

/**
 * Price histories from the BFF: the product's lowest price (FullProductPriceHistory) and the
 * prices of single shops (ShopProductPriceHistory).
 */
class DefaultPriceHistoryRepo : PriceHistoryRepo {

    override suspend fun getPriceHistory(productId: String, timeRange: PriceHistoryTimeRange): Result<PriceHistory> = resultOf {
        val data = GqlClient.executeQuery(
            FullProductPriceHistoryQuery(productId = productId.toInt(), timeRange = Optional.present(timeRange.toTimeRange()))
        ).dataAssertNoErrors
        val history = data.product.priceHistory
        PriceHistory(
            priceHistory = history.historyItems.map {
                Product.HistoryItem(date = it.date.dateToMillis(), price = it.price, shopName = it.shopName, shopId = it.shopId, active = it.active)
            },
            importantDates = data.importantDates.map {
                PriceHistory.ImportantDate(name = it.name, startDate = it.startDate.dateToMillis(), endDate = it.endDate.dateToMillis())
            },
            availableShops = history.shops.orEmpty().filterNotNull().associate { it.id to it.name },
        )
    }

    override suspend fun getShopPriceHistories(
        productId: String,
        shopIds: List<Int>,
        timeRange: PriceHistoryTimeRange,
    ): Result<Map<Int, PriceHistory>> = resultOf {
        GqlClient.executeQuery(
            ShopProductPriceHistoryQuery(productId = productId.toInt(), shopIds = shopIds, timeRange = Optional.present(timeRange.toTimeRange()))
        ).dataAssertNoErrors
            .priceHistoryByProductIdShopIds
            .filterNotNull()
            .associate { byShop ->
                byShop.shopId to PriceHistory(
                    priceHistory = byShop.priceHistory.historyItems.map {
                        Product.HistoryItem(date = it.date.dateToMillis(), price = it.price, shopName = it.shopName, shopId = it.shopId, active = it.active)
                    },
                    importantDates = emptyList(),
                )
            }
    }

    private fun PriceHistoryTimeRange.toTimeRange() = when (this) {
        PriceHistoryTimeRange.THREE_MONTHS -> TimeRange.ThreeMonths
        PriceHistoryTimeRange.SIX_MONTHS -> TimeRange.SixMonths
        PriceHistoryTimeRange.ONE_YEAR -> TimeRange.OneYear
        PriceHistoryTimeRange.ALL -> TimeRange.All
    }
}
