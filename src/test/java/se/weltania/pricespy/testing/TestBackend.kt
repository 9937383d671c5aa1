package se.weltania.pricespy.testing

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import standin.backend.BackendStandIn

/**
 * One backend stand-in for the whole test run, which the app points at: the tests that use it share it,
 * so what one test reads from its data is what the app was served.
 */
internal object TestBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn.start().install() }

    /** The app on the given site of the stand-in, as after the site selection. */
    fun setUp(site: String = "se"): Application {
        standIn
        val app = ApplicationProvider.getApplicationContext<Application>()
        LocaleInfo.setTemporaryApi(null)
        LocaleInfo.setApiLocale(app, site, true)
        LocaleInfo.clear()
        LocaleInfo.init(app)
        ApiSettings.init(app)
        UserInfo.getAppSettings(app).loadFromPreferences(app)
        GqlClient.configure({ LocaleInfo.getSite().bffUrl }) {}
        return app
    }
}

/** Runs the main looper (where Volley answers) until [done], for at most ten seconds. */
internal fun awaitMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
