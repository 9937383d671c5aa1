package se.weltania.pricespy.core.offers

import se.weltania.pricespy.core.offers.model.ProductOffer

internal class SpecialThenComparator3(
    private val comparator: Comparator<ProductOffer>,
) : Comparator<ProductOffer> {

    override fun compare(a: ProductOffer, b: ProductOffer): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            // Breaks ties on total price in hundredths. An offer missing a shipping cost or base
            // price sorts after the other, and two such offers tie.
            result = if ((a.fastestShipping?.shippingCost == null || a.priceExclShip == null) &&
                (b.fastestShipping?.shippingCost == null || b.priceExclShip == null)
            ) {
                0
            } else
                if ((a.fastestShipping?.shippingCost == null) || (a.priceExclShip == null)) {
                    // Example: 10.5 + 4.25 gives 1475 and 12.0 + 2.0 gives 1400, so the result is
                    // 75 and a sorts after b.
                    1
                } else if ((b.fastestShipping?.shippingCost == null) || b.priceExclShip == null) {
                    -1
                } else {
                    (100.0 * (a.priceExclShip!!.plus(a.fastestShipping!!.shippingCost!!))).toInt()
                        .minus((100.0 * (b.priceExclShip!!.plus(b.fastestShipping!!.shippingCost!!))).toInt())
                }
        }
        return result
    }
}
