/*
 * Turns an alert click, given as an alert and an index, into a call to the three-argument section
 * click callback by adding the section captured at construction.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

internal class AlertsAlertClickHandler(
    private val onClick: (
        section: StartPageSection,
        node: StartPageNode,
        index: Int
    ) -> Unit,
    private val section: StartPageSection
) {
    fun onAlertClick(
        alert: StartPageNode.ProductAlert,
        index: Int
    ) {
        onClick(
            section,
            alert,
            index
        )
    }
}
