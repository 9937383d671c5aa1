/*
 * Maps an index to a key by applying key to items[index]; an out-of-range index throws.
 */
package se.weltania.pricespy.favorites

internal class ItemKeyAt (
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
