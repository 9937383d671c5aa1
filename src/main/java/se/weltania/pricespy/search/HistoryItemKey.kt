/*
 * Builds a lazy-list key for each index by passing the index and its item to keyOf.
 */
package se.weltania.pricespy.search

class HistoryItemKey(
    private val keyOf: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf.invoke(index, items[index])
}
