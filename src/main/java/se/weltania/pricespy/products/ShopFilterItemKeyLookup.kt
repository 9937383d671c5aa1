/*
 * Maps an index to keyOf(items[index]). An index outside items throws IndexOutOfBoundsException.
 */
package se.weltania.pricespy.products

import kotlin.jvm.functions.Function1

class ShopFilterItemKeyLookup(
    private val keyOf: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = keyOf(items[index])
}
