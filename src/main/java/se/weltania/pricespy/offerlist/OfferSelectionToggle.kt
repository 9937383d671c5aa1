/*
 * Stores each Boolean it receives in the shared selection state, then reads that state back and
 * calls the callback with the bound offer only if it reads as selected.
 */
package se.weltania.pricespy.offerlist

import androidx.compose.runtime.MutableState

import se.weltania.pricespy.core.offers.model.Offer

internal class OfferSelectionToggle(
    private val onOfferSelected: (Offer) -> Unit,
    private val offer: Offer,
    private val selectedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        selectedState.setOfferSelectionState(p1)
        if (selectedState.isOfferSelected()) {
            onOfferSelected(offer)
        }
    }
}
