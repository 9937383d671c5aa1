/*
 * Adds one lazy-list item per resource node, each a 120 dp wide card whose click reports a
 * NodeClick action with the node and its position.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.core.search.SearchResourceNodeAction
import se.weltania.pricespy.core.search.model.SearchResource

fun LazyListScope.nonProductsRowContent(
    resource: SearchResource<*>,
    onNodeClick: (SearchResourceNodeAction) -> Unit,
) {
    // No key is given here, so Compose tracks these items by their position in the list.
    itemsIndexed(
        items = resource.nodes,
    ) { index, node ->
        SearchResourceNodeCard(
            node = node,
            modifier = Modifier.width(120.dp),
        ) {
            onNodeClick.invoke(SearchResourceNodeAction.NodeClick(node, index = index))
        }
    }
}
