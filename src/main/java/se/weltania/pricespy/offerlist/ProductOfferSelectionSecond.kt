/*
 * Holds one offer and turns a two-argument pick callback into one taking only the product offer.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer

internal class ProductOfferSelectionSecond(
    private val onPicked: (Offer, ProductOffer) -> Unit,
    private val offer: Offer
) : (ProductOffer) -> Unit {
    override fun invoke(p1: ProductOffer) = onPicked(offer, p1)
}
