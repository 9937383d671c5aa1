/*
 * Turns a per-shop content-type function into an index-based lambda, by looking the shop up at
 * that position.
 */
package se.weltania.pricespy.shop_preferences

import se.weltania.pricespy.core.user.model.Shop

class LikedShopsItemType(
    private val typeOf: (Shop) -> Any?,
    private val shops: List<Shop>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = typeOf(shops[index])
}
