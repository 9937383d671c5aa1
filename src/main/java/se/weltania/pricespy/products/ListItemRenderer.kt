/*
 * Renders the item at an index with the fixed count, skips null entries, and throws for an
 * out-of-range index.
 */
package se.weltania.pricespy.products

class ListItemRenderer(
    private val items: List<Any?>,
    private val render: (Any?, Int?) -> Unit,
    private val count: Int
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val item = items[index]
        if (item != null) {
            render(item, count)
        }
    }
}
