/*
 * Turns a product click, given as a product and an index, into a call to the three-argument
 * section click callback by adding the captured section. AlertsSection wires this handler to the
 * edit action.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

internal class AlertsProductClickHandler(
    private val onClick: (
        section: StartPageSection,
        node: StartPageNode,
        index: Int
    ) -> Unit,
    private val section: StartPageSection
) {
    fun onProductClick(
        product: StartPageNode.Product,
        index: Int
    ) {
        onClick(
            section,
            product,
            index
        )
    }
}
