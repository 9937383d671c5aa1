package se.weltania.pricespy.core.alerts.model

/**
 * What a created or edited alert holds; the API keeps one alert per product, so creating one for a
 * product that has an alert replaces its settings.
 */
data class CreateInput(
    val productId: String,
    val alertByPush: Boolean,
    val alertByEmail: Boolean,
    val shopSettings: Alerts.ProductPriceAlertShopSettings?,
    val onlyInStockOffers: Boolean?,
    val includeRefurbishedOffers: Boolean?,
    val onlyFeaturedShops: Boolean?,
    val maxPrice: Double?,
    val minPriceChange: Double?,
    val minShopRating: Int?,
)
