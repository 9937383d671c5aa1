/*
 * Shows a promo screen that invites the user to log in. The layout id is chosen once in
 * newInstance and stored in the arguments, then inflated in onCreateView. Every layout must
 * contain a login button, while a debug button is optional and is hidden outside dev builds. Each
 * resume logs a login-page screen view.
 */
package se.weltania.pricespy.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import se.weltania.pricespy.R
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ScreenViewData
import se.weltania.pricespy.fragment.FragmentBase
import se.weltania.pricespy.util.Navigation

class LoginPromoFragment : FragmentBase() {
    companion object {
        fun newInstance(layoutId: Int): LoginPromoFragment {
            val fragment = LoginPromoFragment()
            val args = Bundle()

            // A layoutId of 0 selects the alerts promo layout; for example, newInstance(0) stores
            // account_login_promo_alerts, while any nonzero id is stored unchanged.
            args.putInt(
                "layout",
                if (layoutId == 0) {
                    R.layout.account_login_promo_alerts
                } else {
                    layoutId
                },
            )

            fragment.arguments = args

            return fragment
        }
    }

    private fun onLoginClicked(view: View) {
        Navigation.Helper.startLoginUi(requireContext())
    }

    private fun onDebugClicked(view: View) {
        Navigation.startActivity(
            activity,
            Navigation.buildActivityUri("account", "debug"),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view =
            inflater.inflate(
                getBundleInteger("layout", R.layout.account_login_promo_alerts),
                container,
                false,
            )

        // Assumes the inflated layout has btnLogin; a layout without it would fail here with a
        // null view.
        view.findViewById<View>(R.id.btnLogin).setOnClickListener { view -> onLoginClicked(view) }

        // The debug button exists only in some layouts. Its listener is attached even when it is
        // hidden, but a GONE view receives no clicks.
        if (view.findViewById<View>(R.id.btnDebug) != null) {
            if (!isDev()) {
                view.findViewById<View>(R.id.btnDebug).visibility = View.GONE
            }
            view.findViewById<View>(R.id.btnDebug).setOnClickListener { view ->
                onDebugClicked(
                    view,
                )
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen logs another screen view.
        Analytics.logEvent(ScreenViewData.loginPage("Info"))
    }
}
