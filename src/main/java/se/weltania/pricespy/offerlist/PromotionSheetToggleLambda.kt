/*
 * Function object that passes an offer and an Int, both unchanged, to the view model's
 * togglePromotionSheet.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Offer

internal class PromotionSheetToggleLambda(private val viewModel: OfferListViewModel) :
    (Offer, Int) -> Unit {
    override fun invoke(p1: Offer, p2: Int) {
        viewModel.togglePromotionSheet(p1, p2)
    }
}
