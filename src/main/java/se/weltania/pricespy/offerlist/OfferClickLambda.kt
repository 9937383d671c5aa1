/*
 * Function object that adapts a three-argument click callback to the view model's offerClicked.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer

internal class OfferClickLambda(private val viewModel: OfferListViewModel) :
    (Offer, ProductOffer, Int) -> Unit {
    override fun invoke(p1: Offer, p2: ProductOffer, p3: Int) {
        // The Int argument is dropped, so only the offer and product offer reach the view model.
        viewModel.offerClicked(p1, p2)
    }
}
