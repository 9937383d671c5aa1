/*
 * Turns a node long click into a NodeLongClick action for the given action handler, with the list
 * type and index fixed at construction, so each instance stands for one slot in one list.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.SearchResourceNode

private class NodeLongClickListener(
    private val onAction: (SearchResourceNodeAction) -> Unit,
    private val type: ProductListType,
    private val index: Int
) : (SearchResourceNode) -> Unit {
    override fun invoke(node: SearchResourceNode) {
        onNodeLongClick(node)
    }

    fun onNodeLongClick(node: SearchResourceNode) {
        // The index is the one given at construction, even if the node has since moved.
        onAction(
            SearchResourceNodeAction.NodeLongClick(node, type, index)
        )
    }
}
