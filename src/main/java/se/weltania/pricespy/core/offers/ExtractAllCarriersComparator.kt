/*
 * Orders carriers by their exact names, so the order is case-sensitive, as String's natural
 * ordering is.
 */
package se.weltania.pricespy.core.offers

import kotlin.comparisons.compareValues

import se.weltania.pricespy.core.offers.model.Shipping

class ExtractAllCarriersComparator: Comparator<Shipping.Carrier> {
    override fun compare(o1: Shipping.Carrier, o2: Shipping.Carrier): Int {
        return compareValues(o1.name, o2.name)
    }
}
