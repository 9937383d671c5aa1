/*
 * Turns a per-shop key function into the index-based key lambda a lazy list expects, by looking
 * the shop up at that position.
 */
package se.weltania.pricespy.shop_preferences

import se.weltania.pricespy.core.user.model.Shop

class DislikedShopsItemKey(
    private val keyOf: (Shop) -> Any,
    private val shops: List<Shop>,
) : (Int) -> Any {
    override fun invoke(index: Int) = keyOf(shops[index])
}
