/*
 * Exposes the view model's alert list reload as a no-argument callback.
 */
package se.weltania.pricespy.alerts

class AlertListReloader(private val model: AlertsListViewModel) : () -> Unit {
    override fun invoke() {
        model.loadAlertList()
    }
}
