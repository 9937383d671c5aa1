package se.weltania.pricespy.core.shops.model

/**
 * A shop as the offer list shows it. reviews.averageScore is on the five-point scale.
 */
data class Shop(
    val id: String,
    val name: String,
    val currency: String? = null,
    val country: String? = null,
    val isFeatured: Boolean = false,
    val logo: String? = null,
    val externalUri: String? = null,
    val deliveryOptions: List<DeliveryOption>? = null,
    val type: MarketType = MarketType.PRIMARY,
    val hasMarketplaceOffers: Boolean = false,
    val information: List<String>? = null,
    val reviews: UserReviews? = null,
    val paymentProviders: List<PaymentProvider>? = null,
    val award: Award? = null,
) {
    val marketType: MarketType
        get() = type

    val userReviews: UserReviews?
        get() = reviews

    data class UserReviews(
        val total: Int = 0,
        val withScore: Int = 0,
        val averageScore: Double? = null,
    ) {
        val rating: Double?
            get() = averageScore

        val count: Int
            get() = total
    }

    data class PaymentProvider(
        val name: String,
        val logo: String? = null,
    )

    /** The latest "shop of the year" award. */
    data class Award(
        val name: String?,
        val year: Int?,
        val logo: String?,
    )

    enum class DeliveryOption {
        HOME_DELIVERY,
    }

    enum class MarketType {
        PRIMARY,
        SECONDARY;

        companion object {
            /** "secondary" (any case) is the secondary market; everything else the shop's own. */
            fun from(marketType: String?): MarketType =
                if (marketType.equals("secondary", ignoreCase = true)) SECONDARY else PRIMARY
        }
    }
}
