package se.weltania.pricespy.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.testing.awaitMain

/** Logs the backend stand-in's test user in, the way the login screen hands over its fields. */
internal fun logInTestUser() {
    val fields = Intent().putExtra("email", "test@example.com").putExtra("password", "Secret123")
    var failure: Throwable? = null
    AuthManager.handleAuthResult(AuthManager.AuthType.LEGACY_PJ, fields, onSuccess = {}, onError = { failure = it })
    awaitMain { AuthManager.isLoggedIn() || failure != null }
    failure?.let { throw it }
}

/**
 * Waits for the client tokens the app fetches in place of a logged-out user's, then until every
 * token refresh already queued has ended (each earlier log-out's collector forces one), so that
 * none of them overtakes a later log-in.
 */
internal fun awaitLoggedOut() {
    awaitMain { !AuthManager.isLoggedIn() && !AuthManager.isLoginExpired() }
    AuthManager.refreshCredentials()
}

internal fun logOutTestUser() {
    AuthManager.logout()
    awaitLoggedOut()
}

/** The texts of the views the activity shows (its message bars among them). */
internal fun Activity.shownTexts(): List<String> {
    fun collect(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { collect(view.getChildAt(it)) }
        else -> emptyList()
    }
    return collect(window.decorView)
}
