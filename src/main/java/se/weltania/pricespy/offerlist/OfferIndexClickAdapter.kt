/*
 * Fixes a list index into an offer click callback, turning it into a one-argument method
 * reference.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.Offer

internal class OfferIndexClickAdapter(
    private val onOfferClick: (Offer, Int) -> Unit,
    private val index: Int,
) {

    fun onOfferClicked(offer: Offer) {
        onOfferClick.invoke(
            offer,
            index,
        )
    }
}
