/*
 * Adapts a recents node click to a callback that needs only the node's id string.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode

class RecentsNodeIdSelected(private val onIdSelected: (String) -> Unit) {
    fun selectRecentsId(node: StartPageNode.RecentsNode) {
        onIdSelected(node.id)
    }
}
