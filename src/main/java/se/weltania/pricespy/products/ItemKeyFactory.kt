/*
 * Produces a lazy-list key by passing the index and the element at that index to keyFactory.
 */
package se.weltania.pricespy.products

internal class ItemKeyFactory(
    private val keyFactory: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyFactory(index, items[index])
    }
}
