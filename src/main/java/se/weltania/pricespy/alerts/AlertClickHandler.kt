/*
 * Click callback that passes the shared alert state and this alert, cast to Alerts, to
 * setSelectedAlert.
 */
package se.weltania.pricespy.alerts

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.alerts.model.Alerts

class AlertClickHandler(private val alert: Any, private val alertState: MutableState<Alerts?>) :
    () -> Unit {
    override fun invoke() {
        setSelectedAlert(alertState, alert as Alerts)
    }
}
