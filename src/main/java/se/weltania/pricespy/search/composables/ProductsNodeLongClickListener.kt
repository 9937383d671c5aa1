/*
 * Turns a long click on a node of a products resource into a NodeLongClick action for the given
 * action handler. The list type is fixed at construction, while the node's position is found at
 * click time.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchResourceNode

internal class ProductsNodeLongClickListener(
    private val onAction: (SearchResourceNodeAction) -> Unit,
    private val type: ProductListType,
    private val resource: ProductsResource
) : (SearchResourceNode) -> Unit {
    override fun invoke(node: SearchResourceNode) {
        onProductsNodeLongClick(node)
    }

    fun onProductsNodeLongClick(node: SearchResourceNode) {
        // For nodes [a, b, c], a long click on b sends index 1. A node missing from resource.nodes
        // sends -1, and a repeated node reports where it first occurs.
        onAction(
            SearchResourceNodeAction.NodeLongClick(node, type, resource.nodes.indexOf(node))
        )
    }
}
