/*
 * Binds an offer to the view model so that an invoke with no parameters reports it as a clicked
 * promotion.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Offer

private class PromotionOfferClickAction(
    private val model: OfferListViewModel,
    private val offer: Offer,
) {

    fun invoke() {
        model.promotionOfferClicked(offer)
    }
}
