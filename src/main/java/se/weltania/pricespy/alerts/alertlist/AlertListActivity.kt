/*
 * Hosts the user's alerts screen: on creation it clears one notification, then fills a single
 * placeholder with an onboarding, alert list or login promo fragment, chosen by login state and
 * the last segment of the activity's URI. When a result for request code 3215 comes back as OK or
 * as a delete, it asks the fragment tagged "AlertsFragment" to reload. An undone delete of an
 * Alert restores that alert in UserData before the base class finishes the undo.
 */
package se.weltania.pricespy.alerts.alertlist

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import se.weltania.pricespy.R
import se.weltania.pricespy.activity.ActivityBase
import se.weltania.pricespy.alerts.AlertsOnboardingFragment
import se.weltania.pricespy.api.model.alerts.Alert
import se.weltania.pricespy.databinding.ActivityAlertsBinding
import se.weltania.pricespy.login.LoginPromoFragment
import se.weltania.pricespy.user.UserData
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation

class AlertListActivity : ActivityBase() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 3215 can set this; any other request code leaves the list
        // untouched.
        var didSomethingConcerningAlerts = false
        if (requestCode == 3215) {
            // Edit happened?
            if (resultCode == Activity.RESULT_OK || resultCode == RESULT_OK_DELETE) {
                didSomethingConcerningAlerts = true
            }
        }

        if (didSomethingConcerningAlerts) {
            // The tag must match the one used when the list fragment is added in onCreate; when
            // onboarding or the login promo is shown instead, the safe cast yields null and no
            // refresh happens.
            val alertsFragment =
                supportFragmentManager.findFragmentByTag("AlertsFragment") as? AlertListFragment
            alertsFragment?.onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val notificationMgr =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification id 303 is cancelled on every creation of this activity, including
        // recreation after a configuration change.
        notificationMgr.cancel(303)
        super.onCreate(savedInstanceState)

        val binding: ActivityAlertsBinding = ActivityAlertsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.productComposeView.visibility = View.GONE
        setTitle(R.string.navigation__alerts)
        if (UserInfo.isLoggedIn()) {
            // A last segment of "onboard" selects onboarding; any other value, including a null
            // segment, shows the list.
            val lastPath = getUri().lastPathSegment
            when(lastPath) {
                "onboard" -> {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragmentPlaceholder,
                            AlertsOnboardingFragment.newInstance(),
                            "AlertsOnboardingFragment"
                        )
                        .commit()
                }

                else -> {
                    supportFragmentManager.beginTransaction()
                        .replace(
                            R.id.fragmentPlaceholder,
                            AlertListFragment.newInstance(
                                Navigation.buildActivityUri("alerts")
                            ),
                            "AlertsFragment"
                        )
                        .commit()
                }
            }

        } else {
            // No tag is given here, so onActivityResult can never find this fragment as the list.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentPlaceholder,
                    LoginPromoFragment.newInstance(R.layout.account_login_promo_alerts)
                )
                .commit()
        }

        setUseHomeAsBack(true)

        screenStart("User alerts")
    }

    override fun undoDeleteSuccess() {
        (ActivityBase.undoDeleteObject as? Alert)?.let {
            // Only alerts that carry a product are restored, keyed by product id with the alert id
            // as a string.
            it.product?.let { product -> UserData.setUserProductAlert(this, product.id, it.id.toString()) }
        }

        super.undoDeleteSuccess()
    }

    companion object
}
