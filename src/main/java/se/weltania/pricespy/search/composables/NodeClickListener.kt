/*
 * Turns a node click into a NodeClick action for the given action handler, carrying the list type
 * and index fixed at construction, so each instance stands for one slot in one list.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.SearchResourceNode

private class NodeClickListener(
    private val onAction: (SearchResourceNodeAction) -> Unit,
    private val type: ProductListType,
    private val index: Int
) : (SearchResourceNode) -> Unit {
    override fun invoke(node: SearchResourceNode) {
        onNodeClick(node)
    }

    fun onNodeClick(node: SearchResourceNode) {
        // The type and index come from the constructor, not from the clicked node.
        onAction(
            SearchResourceNodeAction.NodeClick(node, type, index)
        )
    }
}
