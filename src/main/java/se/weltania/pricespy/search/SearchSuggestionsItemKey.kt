/*
 * Builds each list key by passing the index and its item to key.
 */
package se.weltania.pricespy.search

class SearchSuggestionsItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
