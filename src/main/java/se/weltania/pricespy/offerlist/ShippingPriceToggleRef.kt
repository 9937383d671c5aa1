/*
 * Function object that passes its Boolean argument unchanged to the view model's
 * toggleShippingPrice.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.OfferListViewModel

internal class ShippingPriceToggleRef(private val viewModel: OfferListViewModel) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        viewModel.toggleShippingPrice(p1)
    }
}
