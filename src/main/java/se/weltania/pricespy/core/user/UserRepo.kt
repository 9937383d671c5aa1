package se.weltania.pricespy.core.user

import kotlinx.coroutines.flow.Flow

/**
 * Offers both one-off reads of current state and Flow subscriptions for changes.
 */
interface UserRepo {

    /**
     * Checks if the user is logged in.
     */
    fun isLoggedIn(): Boolean
    /**
     * Unlike isLoggedIn, this lets callers observe login changes over time.
     */
    fun subscribeIsLoggedIn(): Flow<Boolean>

    /**
     * @return Flow emitting the user's ID.
     */
    fun subscribeUserId(): Flow<Int?>

    /// Whether the user has any Alerts
    val hasAlerts: Boolean

    /// Whether there is an Alert associated with the given product id.
    fun hasAlertForProductId(productId: Int): Boolean

    /// Stores an Alert locally for the given product id.
    fun setLocalUserProductAlert(productId: Int, alertId: String)

    /// Removes the locally stored Alert for the given product id.
    fun unsetLocalUserProductAlert(productId: Int)
}
