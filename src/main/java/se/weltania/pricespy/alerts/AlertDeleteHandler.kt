/*
 * Turns the view model's delete call into an (Alerts) -> Unit callback that deletes by the alert's
 * product id.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.core.alerts.model.Alerts

class AlertDeleteHandler(private val model: AlertsListViewModel) : (Alerts) -> Unit {
    override fun invoke(alert: Alerts) {
        deleteAlert(alert)
    }

    private fun deleteAlert(alert: Alerts) {
        model.deleteAlert(alert.product.id)
    }
}
