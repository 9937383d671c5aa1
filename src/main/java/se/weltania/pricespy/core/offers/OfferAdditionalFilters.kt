package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Filter
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.shops.model.Shop

/**
 * Examines the given [Offer] to extract relevant [Additional] filtering that needs to be
 * exposed to the user.
 * This means checking the product's [Availability] and [Condition], as well as the market type
 * of the main offer's [Shop].
 */
internal object OfferAdditionalFilters : (Offer) -> List<Filter.Additional> {

    /**
     * Returns a mutable list so the shop-based filter can be appended. The order is conditions,
     * then availabilities, then INTL_OFFERS.
     */
    override fun invoke(offer: Offer): MutableList<Filter.Additional> {
        // Conditions and availabilities go through one when; any value without a matching filter
        // is dropped, and both inputs are sets, so no filter repeats.
        val filters = offer.allConditions()
            .plus(offer.allAvailabilities())
            .mapNotNull { condition ->
                when (condition) {
                    ProductOffer.Condition.USED -> Filter.Additional.USED_PRODUCTS
                    ProductOffer.Condition.DEMO -> Filter.Additional.DEMO_PRODUCTS
                    ProductOffer.Availability.NOT_AVAILABLE_FOR_ORDER -> Filter.Additional.NOT_FOR_SALE_PRODUCTS
                    else -> null
                }
            }
            .toMutableList()

        // Only the main offer's shop is checked. A null shop adds nothing; any market type other
        // than PRIMARY adds INTL_OFFERS.
        if (offer.mainOffer.shop != null) {
            if (offer.mainOffer.shop.marketType != Shop.MarketType.PRIMARY) {
                filters.add(Filter.Additional.INTL_OFFERS)
            }
        }

        return filters
    }
}
