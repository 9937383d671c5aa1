/*
 * Function object that passes each offer it receives, unchanged, to the view model's
 * offerExpanded.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.offers.model.Offer

internal class OfferExpandedRef(private val viewModel: OfferListViewModel) : (Offer) -> Unit {
    override fun invoke(p1: Offer) {
        viewModel.offerExpanded(p1)
    }
}
