package se.weltania.pricespy.core.dealspage.model

import se.weltania.pricespy.core.uimodel.ProductDisplayable

/**
 * A product's deal: the offer price at one shop and how much below the usual price it is, in
 * percent. The id is the deal's campaign (0 when none).
 */
data class Deal(
    val id: Int = 0,
    val price: Double?,
    val dealPercentage: Int,
    val shopId: Int? = null,
    override val shopName: String?,
    val shopOfferId: String? = null,
    val badge: String? = null,
    val featured: Boolean = false,
) : ProductDisplayable.DealDisplayable {
    override val offerPrice: Double? get() = price
    override val diffPercent: Double? get() = dealPercentage.toDouble()
    override val previousPrice: Double? get() = null
    override val dealsBadgeTitle: String? get() = badge
    override val isFeatured: Boolean get() = featured
}
