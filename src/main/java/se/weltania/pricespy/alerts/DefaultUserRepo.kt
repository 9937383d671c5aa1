/*
 * Backs UserRepo with app-wide singletons: login state from AuthManager, the alert flag and
 * per-product alert ids from UserData, and the stored email and alerts sort mode from Preferences.
 * The context lambda is invoked on every access rather than kept, so each read or write uses
 * whatever Context it returns at that moment.
 */
package se.weltania.pricespy.alerts

import android.content.Context
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.user.Preferences
import se.weltania.pricespy.user.UserData

class DefaultUserRepo(private val contextProvider: () -> Context) : UserRepo {

    override fun isLoggedIn(): Boolean {
        return AuthManager.isLoggedIn()
    }

    override val hasAlerts: Boolean
        get() = UserData.hasAlerts()

    override var storedEmail: String?
        get() = Preferences.getString(contextProvider(), "alerts__email_address", null)
        set(value) {
            Preferences.setString(contextProvider(), "alerts__email_address", value)
        }

    // 600 is the alerts endpoint id used for the stored sort mode
    override var userDefaultSortModeForAlertsEndpoint: String?
        get() = Preferences.getUserDefaultSortModeForEndpoint(contextProvider(), ApiUri.ALERTS)
        set(value) {
            Preferences.setUserDefaultSortModeForEndpoint(contextProvider(), ApiUri.ALERTS, value)
        }

    override fun setLocalUserProductAlert(productId: Int, alertId: Int) {
        // The alert id is stored as a string, so readers of this entry get it back in that form.
        UserData.setUserProductAlert(contextProvider(), productId, alertId.toString())
    }

    override fun unsetLocalUserProductAlert(productId: Int) {
        UserData.unsetUserProductAlert(contextProvider(), productId)
    }
}
