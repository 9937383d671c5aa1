/*
 * Builds a lazy-list key for a position by passing the index and the SearchResourceNode at that
 * index to keySelector.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.search.model.SearchResourceNode

internal class NonProductsIndexedKey(
    private val keySelector: (Int, SearchResourceNode) -> Any,
    private val nodes: List<SearchResourceNode>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return keySelector.invoke(index, nodes[index])
    }
}
