/*
 * Renders a trailing settings icon button for an alert row. Pressing it runs an AlertClickHandler
 * built from this cell's alert and shared state holder, so the selected alert is written into
 * alertState.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.MaterialIconOnlyButton

/**
 * The alert is typed Any but must be an Alerts instance by click time, because the handler casts
 * it.
 */
class AlertActionCell(private val alert: Any, private val alertState: MutableState<Alerts?>) {
    @Suppress("UNUSED_PARAMETER")
    @Composable
    fun renderAction(
        scope: RowScope,
        item: ProductDisplayable
    ) {
        MaterialIconOnlyButton(AlertClickHandler(alert, alertState)) {
            Icon(
                imageVector = Icons.Outlined.Settings,
                contentDescription = null
            )
        }
    }
}
