/*
 * No-argument function object that calls the view model's showAllPromotions.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel

internal class ShowAllPromotionsRef(private val viewModel: OfferListViewModel) :
    () -> Unit {
    override fun invoke() = viewModel.showAllPromotions()
}
