/*
 * Function object that forwards an offer and its product offer, in that order, to the view model's
 * reportErrorClicked handler.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer

internal class ReportErrorRef(private val viewModel: OfferListViewModel) :
    (Offer, ProductOffer) -> Unit {
    override fun invoke(p1: Offer, p2: ProductOffer) {
        viewModel.reportErrorClicked(p1, p2)
    }
}
