/*
 * Builds a lazy list item key from both the position and the search node, so the key function
 * receives both.
 */
package se.weltania.pricespy.shop_preferences

import se.weltania.pricespy.core.user.model.ShopPrefSearch.Node

class IndexedSearchItemKey(
    private val keyOf: (Int, Node) -> Any,
    private val nodes: List<Node>,
) : (Int) -> Any {
    override fun invoke(index: Int) = keyOf(index, nodes[index])
}
