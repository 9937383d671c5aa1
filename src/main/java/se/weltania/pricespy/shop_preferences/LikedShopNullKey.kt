/*
 * Key selector that ignores its argument and always returns null.
 */
package se.weltania.pricespy.shop_preferences

object LikedShopNullKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
