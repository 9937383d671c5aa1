/*
 * Turns keyOf into an index-only key function by looking up items[index].
 */
package se.weltania.pricespy.search

class SearchResultsItemKey(private val keyOf: (Int, Any) -> Any,
                           private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int) = keyOf(index, items[index])
}
