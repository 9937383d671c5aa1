/*
 * Looks up items[index] and returns the mapper's result; an out-of-range index throws.
 */
package se.weltania.pricespy.favorites

class ItemByIndexMapper(
    private val items: List<Any>,
    private val mapper: (Any?) -> Any,
) : (Int) -> Any {
    override fun invoke(index: Int) = mapper(items[index])
}
