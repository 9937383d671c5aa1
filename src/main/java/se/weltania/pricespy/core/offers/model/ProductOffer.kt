/*
 * Models one shop's offer for a product: its prices without shipping, stock, condition,
 * availability and shipping options. allShipping gathers the shipping options, and
 * productDeliveryMethods and productCarriers flatten them into plain lists.
 */
package se.weltania.pricespy.core.offers.model

import se.weltania.pricespy.core.promotions.model.Promotion
import se.weltania.pricespy.core.shops.model.Shop

/**
 * One shop's offer for a product. The order of PriceType is the ranking of equal prices.
 */
data class ProductOffer(
    val id: OfferId,
    val shopOfferName: String? = null,
    val productId: String,
    val productName: String? = null,
    val shop: Shop? = null,
    val externalUri: String? = null,
    val isAuthorizedDealer: Boolean = false,
    val stock: Stock = Stock(),
    val exclShipping: Double? = null,
    val originalExclShipping: Double? = null,
    val memberExclShipping: Double? = null,
    val priceType: PriceType? = null,
    val condition: Condition? = null,
    val availability: Availability? = null,
    val cheapestShipping: Shipping? = null,
    val fastestShipping: Shipping? = null,
    val availableDeliveryNodes: List<Shipping>? = null,
    val isFeatured: Boolean = false,
    val promotion: Promotion? = null,
    val dealPercentage: Int? = null,
) {
    /**
     * The same value as exclShipping under another name, so it is null whenever exclShipping is.
     */
    val priceExclShip: Double?
        get() = exclShipping

    /**
     * The same value as externalUri under another name.
     */
    val externalUrl: String?
        get() = externalUri

    /** Every shipping option of the offer: the delivery nodes, or the cheapest and fastest ones. */
    val allShipping: List<Shipping>?
        get() = availableDeliveryNodes?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(cheapestShipping, fastestShipping).distinct().takeIf { it.isNotEmpty() }

    /**
     * Delivery methods of allShipping, skipping options that have none, and empty when the offer
     * has no shipping options. Duplicates stay: two HOME nodes give [HOME, HOME]. Equal cheapest
     * and fastest options count once, because allShipping removes duplicates.
     */
    fun productDeliveryMethods(): List<Shipping.DeliveryMethod> =
        allShipping?.mapNotNull { it.deliveryMethod }.orEmpty()

    /**
     * Carriers, read the same way: a carrier on two delivery nodes appears twice.
     */
    fun productCarriers(): List<Shipping.Carrier> =
        allShipping?.mapNotNull { it.carrier }.orEmpty()

    /**
     * Identifies an offer by its shop and the shop's own offer id; two ids with the same pair are
     * equal.
     */
    data class OfferId(
        val shopId: String,
        val shopOfferId: String,
    )

    enum class PriceType {
        REGULAR_PRICE,
        SALES_PRICE,
        MEMBER_PRICE,
        UNKNOWN,
    }

    enum class Condition {
        NEW,
        REFURBISHED,
        USED,
        DEMO,
        DAMAGED_PACKAGING,
        UNKNOWN,
    }

    enum class Availability {
        DOWNLOAD,
        PRE_ORDER,
        PICKUP,
        NONE,
        NOT_AVAILABLE_FOR_ORDER,
        UNKNOWN,
    }
}
