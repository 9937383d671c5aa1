/*
 * Maps an index to content by applying content to items[index]; an out-of-range index throws.
 */
package se.weltania.pricespy.favorites

internal class ItemContentAt(
    private val content: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return content(items[index])
    }
}
