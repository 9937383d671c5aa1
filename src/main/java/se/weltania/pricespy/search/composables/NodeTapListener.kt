/*
 * Turns a node tap into a NodeClick action carrying the list type and index fixed at construction.
 * A receiver sees the same action it would get from NodeClickListener.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.SearchResourceNode

private class NodeTapListener(
    private val onAction: (SearchResourceNodeAction) -> Unit,
    private val type: ProductListType,
    private val index: Int
) : (SearchResourceNode) -> Unit {
    override fun invoke(node: SearchResourceNode) {
        onNodeTap(node)
    }

    fun onNodeTap(node: SearchResourceNode) {
        // The action type is NodeClick, so taps and clicks are handled the same way downstream.
        onAction(
            SearchResourceNodeAction.NodeClick(node, type, index)
        )
    }
}
