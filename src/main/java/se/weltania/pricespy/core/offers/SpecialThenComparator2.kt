/*
 * Uses the given order first and breaks its ties with the view model's shipping comparator on each
 * offer's fastest shipping.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.ProductOffer

internal class SpecialThenComparator2(
    private val comparator: Comparator<ProductOffer>,
    private val model: OfferListViewModel,
) : Comparator<ProductOffer> {
    override fun compare(a: ProductOffer, b: ProductOffer): Int {
        var result = comparator.compare(a, b)
        // Only a zero result reaches the shipping comparison, so any non-zero result from the
        // first comparator stands.
        if (result == 0) {
            result = model.shippingComparator.compare(a.fastestShipping, b.fastestShipping)
        }
        return result
    }
}
