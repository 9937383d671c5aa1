/*
 * Function object that forwards a shop and an Int, both unchanged, to the view model's
 * shopAboutClicked.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.shops.model.Shop

internal class ShopAboutRef(private val viewModel: OfferListViewModel) : (Shop, Int) -> Unit {
    override fun invoke(p1: Shop, p2: Int) {
        viewModel.shopAboutClicked(p1, p2)
    }
}
