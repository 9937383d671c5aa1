/*
 * Wraps Offer.allDeliveryMethods as a function value: delivery methods of the main and alternative
 * offers, sorted and deduplicated.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Offer
import se.weltania.pricespy.core.offers.model.Shipping

internal object OfferDeliveryMethods : (Offer) -> Set<Shipping.DeliveryMethod> {
    override fun invoke(offer: Offer): Set<Shipping.DeliveryMethod> {
        return offer.allDeliveryMethods()
    }
}
