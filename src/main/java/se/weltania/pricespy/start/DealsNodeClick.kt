/*
 * Turns an indexed product click into a callback that receives the deals section's node at that
 * index. The ProductDisplayable argument is ignored.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class DealsNodeClick(
    private val onClick: (StartPageNode.Product) -> Unit,
    private val section: StartPageSection
) : (ProductDisplayable, Int) -> Unit {

    override fun invoke(p1: ProductDisplayable, index: Int) {
        // Non-Deals sections throw, and an index outside nodes throws IndexOutOfBoundsException.
        section as StartPageSection.Deals
        onClick.invoke(section.nodes[index])
    }

}
