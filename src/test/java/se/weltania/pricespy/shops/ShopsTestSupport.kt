package se.weltania.pricespy.shops

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.amber.oauth2.common.message.types.GrantType
import org.apache.amber.oauth2.common.token.OAuthToken
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.api.Auth
import se.weltania.pricespy.auth.AuthManager
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.login.model.Account
import se.weltania.pricespy.model.AuthErrorMessage
import se.weltania.pricespy.user.LocaleInfo
import standin.backend.BackendStandIn

/**
 * One backend stand-in for the whole test run: `Sites` reads its address once, so every test
 * shares it (tests that change its data put it back).
 */
internal object ShopsBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn.start().install() }

    /** The app on the Swedish site of the stand-in, as after the site selection. */
    fun setUp(): Context {
        standIn
        val context = ApplicationProvider.getApplicationContext<Context>()
        LocaleInfo.setApiLocale(context, "se", true)
        LocaleInfo.init(context)
        ApiSettings.init(context)
        GqlClient.configure({ LocaleInfo.getSite().bffUrl }) {}
        return context
    }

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
        awaitMain { stored.isCompleted }
        runBlocking { withTimeout(1_000) { stored.await() } }
    }
}

/** Runs the main looper (where the view models and Volley answer) until [done], for at most ten seconds. */
internal fun awaitMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
