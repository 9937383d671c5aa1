package se.weltania.pricespy.priceoptimiser.domain

import se.weltania.pricespy.core.offers.model.ProductOffer
import se.weltania.pricespy.core.offers.model.Stock

/**
 * A product of the optimised list with the offer the plan picked: its price (without shipping), the
 * delivery time in days, whether it is a download, its stock and condition, and the shop's page of
 * the offer. A product no shop offers has no price and no offer page.
 */
data class Product(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val price: Double? = null,
    val delivery: IntRange? = null,
    val download: Boolean = false,
    val status: Stock.StockStatus = Stock.StockStatus.UNKNOWN,
    val condition: ProductOffer.Condition = ProductOffer.Condition.NEW,
    val bestOfferExternalUrl: String? = null,
)

/** A product the user left out of the optimisation, and whether the shop it was picked from is featured. */
data class FeaturedProduct(
    val product: Product,
    val featured: Boolean,
)
