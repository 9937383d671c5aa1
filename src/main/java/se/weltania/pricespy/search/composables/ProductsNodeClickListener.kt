/*
 * Turns a click on a node of a products resource into a NodeClick action for the given action
 * handler. The list type is fixed at construction, while the index is found when the click
 * happens.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.preferences.ProductListType
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.ProductsResource
import se.weltania.pricespy.core.search.model.SearchResourceNode

internal class ProductsNodeClickListener(
    private val onAction: (SearchResourceNodeAction) -> Unit,
    private val type: ProductListType,
    private val resource: ProductsResource
) : (SearchResourceNode) -> Unit {
    override fun invoke(node: SearchResourceNode) {
        onProductsNodeClick(node)
    }

    fun onProductsNodeClick(node: SearchResourceNode) {
        // The index is looked up in resource.nodes on each click. With nodes [a, b, c], clicking c
        // sends 2. A repeated node sends its first position, and a node not in the list sends -1.
        onAction(
            SearchResourceNodeAction.NodeClick(node, type, resource.nodes.indexOf(node))
        )
    }
}
