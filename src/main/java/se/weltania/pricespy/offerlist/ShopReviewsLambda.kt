/*
 * Function object taking a shop and an Int, where only the shop reaches shopReviewsClicked and the
 * Int is dropped.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel
import se.weltania.pricespy.core.shops.model.Shop

internal class ShopReviewsLambda(private val viewModel: OfferListViewModel) : (Shop, Int) -> Unit {
    override fun invoke(p1: Shop, p2: Int) {
        viewModel.shopReviewsClicked(p1)
    }
}
