package se.weltania.pricespy.settings

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.user.UserInfo
import se.weltania.pricespy.util.Navigation
import standin.backend.BackendStandIn

/**
 * One backend stand-in for the whole test run: `Sites` reads its address once, so every test
 * shares it.
 */
internal object SettingsBackend {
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

/** The last activity intent started while [block] runs (the application records every start). */
internal fun startedDuring(block: () -> Unit): Intent? {
    val app = ApplicationProvider.getApplicationContext<Application>()
    while (shadowOf(app).nextStartedActivity != null) {
        // drop what was started before
    }
    block()
    var last: Intent? = null
    var next = shadowOf(app).nextStartedActivity
    while (next != null) {
        last = next
        next = shadowOf(app).nextStartedActivity
    }
    return last
}

/** The intent the app's own navigation starts for [uri]. */
internal fun startedBy(uri: String): Intent =
    startedDuring { Navigation.start(ApplicationProvider.getApplicationContext<Application>(), Uri.parse(uri)) }!!
