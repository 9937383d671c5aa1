/*
 * Turns a carrier into its name in lowercase, for use as a function value.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.Shipping

internal object CarrierLowerName : (Shipping.Carrier) -> String {
    override fun invoke(it: Shipping.Carrier): String {
        return it.name.lowercase()
    }
}
