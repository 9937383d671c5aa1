/*
 * Contract for alert operations that suspend and wrap each outcome in Kotlin's Result, so failures
 * come back as values; deleting an alert pairs with undoing the last deletion.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.api.model.alerts.AlertList

interface AlertsRepo {
    suspend fun getAlertsList(sort: String?, limit: Int?, offset: Int?): Result<AlertList>
    suspend fun createAlert(productId: Int, alertSettings: Map<String, String>): Result<Alert>
    suspend fun getAlert(alertId: Int): Result<Alert?>
    suspend fun updateAlert(alertId: Int, alertSettings: Map<String, String>): Result<Alert>
    suspend fun deleteAlert(alert: Alert): Result<Boolean>
    suspend fun undoLastDeletedAlert(): Result<Alert?>
}
