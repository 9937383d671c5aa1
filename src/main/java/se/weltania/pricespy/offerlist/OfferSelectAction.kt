/*
 * Binds one offer to a selection callback so that it can be invoked without arguments.
 */
package se.weltania.pricespy.offerlist

import se.weltania.pricespy.core.offers.model.Offer

internal class OfferSelectAction(
    private val onSelect: (Offer) -> Unit,
    private val offer: Offer
) : () -> Unit {
    override fun invoke() = onSelect(offer)
}
