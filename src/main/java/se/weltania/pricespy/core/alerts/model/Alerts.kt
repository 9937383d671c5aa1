package se.weltania.pricespy.core.alerts.model

import se.weltania.pricespy.core.products.model.Product

/**
 * A price alert the signed-in user keeps on one product, as the alerts API returns it.
 */
data class Alerts(
    val createdAt: Any?,
    val id: String,
    val product: Product,
    val maxPrice: MaxPrice?,
    val includeRefurbishedOffers: Boolean?,
    val minPriceChange: Double?,
    val minShopRating: Int?,
    val onlyFeaturedShops: Boolean?,
    val onlyInStockOffers: Boolean?,
    val priceChangeType: ProductPriceAlertPriceChangeType?,
    val shopSettings: ProductPriceAlertShopSettings?,
) {
    /** The price the alert waits for; null when the alert has no price limit. */
    data class MaxPrice(val exclShipping: Double?)

    enum class ProductPriceAlertPriceChangeType { ANY, PRICE_REDUCTION, PRICE_INCREASE }

    enum class ProductPriceAlertShopSettings { ALL, ONLY_LIKED, EXCLUDE_DISLIKED }
}
