/*
 * Launches a hide of the sheet in the given scope. When that job ends, it calls onDismiss and then
 * onAction with the stored alert, nullable or not.
 */
package se.weltania.pricespy.alerts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.core.alerts.model.Alerts

@OptIn(ExperimentalMaterial3Api::class)
class AlertsListSheetDismissAction(
    private val scope: CoroutineScope,
    private val state: SheetState,
    private val onDismiss: () -> Unit,
    private val onAction: (Alerts?) -> Unit,
    private val alert: Alerts?,
) : () -> Unit{
    override fun invoke() {
        scope.launch {
            // The completion handler runs however the job ends, so a cancelled or failed hide
            // still leads to onDismiss and onAction.
            AlertsListSheetDismissCoroutine(state = state).invoke()
        }.invokeOnCompletion(
            AlertsListSheetDismissCompletion(
                onDismiss = onDismiss,
                onAction = onAction,
                alert = alert
            )
        )
    }

}
