/*
 * User state and local preferences that the alerts feature reads and writes, including per-product
 * alert markers.
 */
package se.weltania.pricespy.alerts

interface UserRepo {
    fun isLoggedIn(): Boolean
    val hasAlerts: Boolean
    var storedEmail: String?
    var userDefaultSortModeForAlertsEndpoint: String?

    fun setLocalUserProductAlert(productId: Int, alertId: Int)
    fun unsetLocalUserProductAlert(productId: Int)
}
