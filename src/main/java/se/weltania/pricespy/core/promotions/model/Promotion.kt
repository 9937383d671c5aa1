package se.weltania.pricespy.core.promotions.model

/**
 * A shop's or brand's promotion. The dates are epoch milliseconds, null when the backend gave none.
 */
data class Promotion(
    val id: String,
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val promotionUrl: String?,
    val startDate: Long?,
    val endDate: Long?,
    val owner: Owner,
) {
    data class Owner(
        val id: String,
        val name: String,
        val type: PromotionType,
        val logo: String?,
    ) {
        val logoUrl: String? get() = logo
    }

    enum class PromotionType {
        SHOP,
        BRAND,
    }
}
