/*
 * Routes a login sheet result to the dismiss or sign-in callback; any other login type does
 * nothing.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.login.LoginType

class LoginSheetDismissAction(private val onDismiss: () -> Unit, private val onSignIn: () -> Unit) : (LoginType) -> Unit {
    override fun invoke(loginType: LoginType) = when (loginType) {
        LoginType.DISMISS -> onDismiss()
        LoginType.SIGN_IN -> onSignIn()
        else -> Unit
    }
}
