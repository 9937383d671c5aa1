/*
 * Wraps Offer.allCarriers as a function value: carriers of all offers, deduplicated ignoring case
 * and sorted by lowercase name.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.Shipping

internal object OfferCarriers : (Offer) -> Set<Shipping.Carrier> {
    override fun invoke(offer: Offer): Set<Shipping.Carrier> {
        return offer.allCarriers()
    }
}
