package se.weltania.pricespy.core.offers.model

/**
 * The user's choices on the offer list: sorting, what to show and the extra kinds of offers to
 * include.
 */
data class Filter(
    val sortBy: SortBy = SortBy.LOWEST_PRICE,
    val selectedShowOnly: Set<ShowOnly> = emptySet(),
    val selectedAdditional: Set<Additional> = emptySet(),
    val deliveryMethod: Shipping.DeliveryMethod? = null,
    val selectedCarriers: Set<Shipping.Carrier> = emptySet(),
    val isIncludeShippingPrice: Boolean = false,
    val isShowAllNonFeaturedOffers: Boolean = false,
) {
    enum class SortBy {
        LOWEST_PRICE,
        FASTEST_DELIVERY,
    }

    enum class ShowOnly {
        IN_STOCK,
        FEATURED_SHOP,
        AUTHORIZED_DEALER,
    }

    enum class Additional {
        INTL_OFFERS,
        USED_PRODUCTS,
        DEMO_PRODUCTS,
        NOT_FOR_SALE_PRODUCTS,
    }
}
