/*
 * Works like ItemByIndexMapper but allows null items and null results; a bad index throws.
 */
package se.weltania.pricespy.favorites

class NullableItemByIndexMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(items[index])
}
