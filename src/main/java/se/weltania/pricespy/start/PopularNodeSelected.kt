/*
 * Turns a tap on a popular product into the section-level node callback, finding the node by its
 * index in the section's nodes.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class PopularNodeSelected(
    private val onNodeSelected: (StartPageSection, StartPageNode, Int) -> Unit,
    private val section: StartPageSection
) {
    fun selectNode(product: ProductDisplayable, index: Int) {
        // The cast throws ClassCastException unless section is StartPageSection.PopularProducts,
        // and index must be within the bounds of nodes.
        onNodeSelected(section, (section as StartPageSection.PopularProducts).nodes[index], index)
    }
}
