/*
 * Maps an index to keyOf(items[index]) and passes a null result through unchanged. Indices must
 * lie within items.
 */
package se.weltania.pricespy.products

import kotlin.jvm.functions.Function1

class ShopFilterItemTypeLookup(
    private val keyOf: Function1<Any, Any?>,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = keyOf(items[index])
}
