package se.weltania.pricespy.core.alerts.repo

import kotlinx.coroutines.flow.StateFlow
import se.weltania.pricespy.core.alerts.model.Alerts
import se.weltania.pricespy.core.alerts.model.CreateInput
import se.weltania.pricespy.core.alerts.model.LoadAlertQuery

/**
 * The signed-in user's price alerts, with the ones loaded so far kept in [cachedAlerts].
 */
interface AlertsRepo {
    val cachedAlerts: StateFlow<List<Alerts>>

    /** Id of the alert on [productId], or "" when none is known. */
    suspend fun alertId(productId: String): String

    fun clearCachedAlerts()

    suspend fun loadAllAlerts(query: LoadAlertQuery): Result<List<Alerts>>

    suspend fun loadAlert(alertId: String): Result<Alerts>

    suspend fun createAlert(input: CreateInput): Result<Alerts>

    suspend fun deleteAlert(productId: String): Result<Unit>

    fun getCachedAlertForProductId(productId: String): Alerts?

    suspend fun isAlertSetForProduct(productId: String): Boolean
}
