package se.weltania.pricespy.core.promotions.model

/**
 * A shop's or brand's promotion. Dates are epoch milliseconds.
 */
data class Promotion(
    val id: String,
    val title: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val promotionUrl: String? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val owner: Owner,
) {
    data class Owner(
        val id: String,
        val name: String,
        val type: PromotionType,
        val logo: String? = null,
    )

    enum class PromotionType {
        SHOP,
        BRAND,
    }
}
