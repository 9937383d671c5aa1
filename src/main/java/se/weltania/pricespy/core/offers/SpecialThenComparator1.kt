/*
 * Sorts offers with the given comparator and breaks only its ties by comparing each offer's
 * fastest shipping with the view model's shipping comparator.
 */
package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.ProductOffer

internal class SpecialThenComparator1(
    private val comparator: Comparator<ProductOffer>,
    private val model: OfferListViewModel,
) : Comparator<ProductOffer> {
    override fun compare(o1: ProductOffer, o2: ProductOffer): Int {
        var result = comparator.compare(o1, o2)
        if (result == 0) {
            // fastestShipping can be null and is passed to the comparator as it is.
            result = model.shippingComparator.compare(o1.fastestShipping, o2.fastestShipping)
        }
        return result
    }
}
