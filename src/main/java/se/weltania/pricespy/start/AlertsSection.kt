/*
 * Composes the alerts module from the nodes of an Alerts section. Edit and remove clicks go
 * through handlers that add this section before calling onNodeClick. Plain product taps go
 * straight to onProductClick with no section or index.
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection

internal class AlertsSection(
    private val section: StartPageSection,
    private val onProductClick: (product: StartPageNode.Product) -> Unit,
    private val onNodeClick: (section: StartPageSection, node: StartPageNode, index: Int) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The unchecked cast throws ClassCastException for any section that is not Alerts.
        val sectionState = section as StartPageSection.Alerts
        ModuleAlerts(
            items = sectionState.nodes,
            onEditClick = AlertsProductClickHandler(
                onNodeClick,
                section
            )::onProductClick,
            onProductClick = onProductClick,
            onRemoveClick = AlertsAlertClickHandler(
                onNodeClick,
                section
            )::onAlertClick
        )
    }
}
