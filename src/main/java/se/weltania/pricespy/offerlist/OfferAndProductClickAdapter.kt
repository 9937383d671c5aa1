/*
 * Binds a fixed list index to a three-argument selection callback, so a two-argument method
 * reference can report the offer, the product offer and that index.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.ProductOffer

internal class OfferAndProductClickAdapter(
    private val onOfferProductSelected: (Offer, ProductOffer, Int) -> Unit,
    private val index: Int,
) {

    fun onOfferProductSelected(offer: Offer, productOffer: ProductOffer) {
        onOfferProductSelected.invoke(
            offer,
            productOffer,
            index,
        )
    }
}
