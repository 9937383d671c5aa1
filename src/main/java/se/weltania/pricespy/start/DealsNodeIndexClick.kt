/*
 * Forwards an indexed product click to a callback that gets the deals section, the node at that
 * index and the index. The clicked ProductDisplayable is not used, and non-Deals sections throw on
 * the cast.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class DealsNodeIndexClick(
    private val onNodeIndex: (StartPageSection, StartPageNode, Int) -> Unit,
    private val section: StartPageSection
) : (ProductDisplayable, Int) -> Unit {

    override fun invoke(p1: ProductDisplayable, index: Int) {
        section as StartPageSection.Deals
        onNodeIndex.invoke(section, section.nodes[index], index)
    }
}
