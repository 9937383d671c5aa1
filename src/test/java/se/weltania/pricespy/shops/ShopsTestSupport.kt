/*
 * Logs the test user in for the shop tests through the app's own Account.login and AuthManager,
 * and blocks until the token is stored. On success the token goes to AuthManager.storeToken, whose
 * callback completes the deferred. A refused log-in completes it with an AssertionError instead.
 * The call does nothing when a user is already logged in.
 */
package se.weltania.pricespy.shops

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.amber.oauth2.common.message.types.GrantType
import org.apache.amber.oauth2.common.token.OAuthToken
import se.weltania.pricespy.api.Auth
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.model.AuthErrorMessage
import se.weltania.pricespy.testing.awaitMain

/** The shop tests' log-in, as the stand-in's test user. */
internal object ShopsBackend {
    /** Logs the data file's test user in through the app's own log-in (Account.login, then the session). */
    fun logIn() {
        if (AuthManager.isLoggedIn()) return
        val stored = CompletableDeferred<Unit>()
        val account = Account().apply {
            emailAddress = "test@example.com"
            password = "Secret123"
        }
        account.login(object : Auth.OnCompleteListener {
            override fun onAuthSuccess(token: OAuthToken, grantType: GrantType, account: Account?) {
                AuthManager.storeToken(token, grantType) { stored.complete(Unit) }
            }

            override fun onAuthError(error: AuthErrorMessage?, grantType: GrantType?, requestedGrantType: String?, account: Account?) {
                stored.completeExceptionally(AssertionError("log-in refused: $error"))
            }
        })
        // Polled through awaitMain, so main-thread work from the log-in can run while the test
        // waits.
        awaitMain { stored.isCompleted }
        // The deferred is already complete here; await returns, or rethrows the AssertionError of
        // a refused log-in.
        runBlocking { withTimeout(1_000) { stored.await() } }
    }
}

