/*
 * Runs after the sheet-hide job ends and calls onDismiss, then onAction(alert). The cause is
 * ignored, so cancellation acts like success.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.alerts.model.Alerts

class AlertsListSheetHideCompletion(
    private val onDismiss: () -> Unit,
    private val onAction: (Alerts?) -> Unit,
    private val alert: Alerts?,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        onDismiss()
        onAction(alert)
    }
}
