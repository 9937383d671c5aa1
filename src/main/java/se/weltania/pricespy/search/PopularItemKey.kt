/*
 * Builds a key for each index from keyOf, the index and the popular suggestion stored there.
 */
package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.model.PopularSearchSuggestion

class PopularItemKey(
    private val keyOf: (Int, PopularSearchSuggestion) -> Any,
    private val items: List<PopularSearchSuggestion>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf.invoke(index, items[index])
}
