/*
 * Maps the LoginType chosen in the login dialog to an action: DISMISS hides the dialog through
 * showLoginDialog, SIGN_IN opens the login screen with the stored context, and any other value
 * does nothing.
 */
package se.weltania.pricespy.start

import android.content.Context
import androidx.compose.runtime.MutableState
import se.weltania.pricespy.login.LoginType
import se.weltania.pricespy.util.Navigation

class LoginTypeSelected(
    private val context: Context,
    private val showLoginDialog: MutableState<Boolean>
) {
    fun onLoginTypeSelected(loginType: LoginType) {
        when (loginType) {
            LoginType.DISMISS -> showLoginDialog.setLoginDialogVisible(false)
            LoginType.SIGN_IN -> Navigation.Helper.startLoginUi(context)
            else -> {}
        }
    }
}
