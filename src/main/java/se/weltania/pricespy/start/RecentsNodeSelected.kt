/*
 * Forwards a recents node click to onNodeSelected, adding the section, so handlers get the same
 * section, node and index shape as popular product taps.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

class RecentsNodeSelected(
    private val onNodeSelected: (StartPageSection, StartPageNode, Int) -> Unit,
    private val section: StartPageSection
) {
    fun selectRecentsNode(node: StartPageNode.RecentsNode, index: Int) {
        onNodeSelected(section, node, index)
    }
}
