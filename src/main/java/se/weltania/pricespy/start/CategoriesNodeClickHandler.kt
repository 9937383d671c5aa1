/*
 * Forwards category item clicks to the section click callback, adding the captured section.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.CategoryDisplayable

internal class CategoriesNodeClickHandler(
    private val onClick: (section: StartPageSection, node: StartPageNode, index: Int) -> Unit,
    private val section: StartPageSection
) {
    fun onNodeClick(node: CategoryDisplayable, index: Int) {
        (node as? StartPageNode)?.let {
            onClick(
                section,
                it,
                index
            )
        }
    }
}
