/*
 * A key function that returns null for every item passed in.
 */
package se.weltania.pricespy.products

import kotlin.jvm.functions.Function1

object ShopFilterItemKey : Function1<Any, Void?> {
    override fun invoke(selectedShopItem: Any): Void? {
        return null
    }
}
