/*
 * Reads and changes the locally stored alert state for each product through UserData, taking a
 * Context from the provider on every write.
 */
package se.weltania.pricespy.products.repo

import android.content.Context
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.user.UserRepo
import se.weltania.pricespy.user.UserData

class DefaultUserRepo(
    private val contextProvider: () -> Context,
) : UserRepo {
    override fun hasAlertForProductId(productId: Int): Boolean {
        // A logged-out user always gets false, even if a local alert is stored, and the alert
        // lookup is then skipped.
        return AuthManager.isLoggedIn() && UserData.userProductAlert(productId) != null
    }

    override fun setLocalUserProductAlert(productId: Int, alertId: Int) {
        UserData.setUserProductAlert(contextProvider(), productId, alertId)
    }

    override fun unsetLocalUserProductAlert(productId: Int) {
        UserData.unsetUserProductAlert(contextProvider(), productId)
    }
}
