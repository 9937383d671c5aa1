/*
 * A no-argument callback that opens the login screen through the navigation helper, using the
 * context it holds.
 */
package se.weltania.pricespy.alerts

import android.content.Context
import se.weltania.pricespy.util.Navigation

class LoginNavigator(private val context: Context) : () -> Unit {

    override fun invoke() {
        Navigation.Helper.startLoginUi(context)
    }
}
