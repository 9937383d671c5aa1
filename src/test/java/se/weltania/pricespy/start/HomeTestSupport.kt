package se.weltania.pricespy.start

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Shadows.shadowOf
import se.weltania.pricespy.api.ApiSettings
import se.weltania.pricespy.core.alerts.repo.DefaultAlertsRepo
import se.weltania.pricespy.core.api.graphql.GqlClient
import se.weltania.pricespy.core.favorites.DefaultFavoritesRepo
import se.weltania.pricespy.core.start.AppNavigator
import se.weltania.pricespy.core.start.AppTracking
import se.weltania.pricespy.core.start.DynamicStartScreenViewModel
import se.weltania.pricespy.core.start.repo.DefaultStartScreenRepo
import se.weltania.pricespy.core.start.repo.StartScreenRepo
import se.weltania.pricespy.user.DefaultPreferencesRepo
import se.weltania.pricespy.user.DefaultUserRepo
import se.weltania.pricespy.user.LocaleInfo
import standin.backend.BackendStandIn

/** One backend stand-in for the run (`Sites` reads its address once); the app on its Swedish site. */
internal object HomeBackend {
    val standIn: BackendStandIn by lazy { BackendStandIn.start().install() }

    fun setUp(): Context {
        standIn
        val context = ApplicationProvider.getApplicationContext<Context>()
        LocaleInfo.setApiLocale(context, "se", true)
        LocaleInfo.init(context)
        ApiSettings.init(context)
        GqlClient.configure({ LocaleInfo.getSite().bffUrl }) {}
        return context
    }
}

/** Records the calls made on an interface. */
internal class Recorder {
    val calls = mutableListOf<String>()

    inline fun <reified T> recording(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")")
        if (method.name == "getProductIdToListIds") MutableStateFlow(emptyMap<String, Set<String>>()) else null
    } as T
}

/** The start page's view model as the app's Koin definition builds it, with a recording navigator and tracker. */
internal fun startViewModel(context: Context, recorder: Recorder, repo: StartScreenRepo = DefaultStartScreenRepo()) =
    DynamicStartScreenViewModel(
        startScreenRepo = repo,
        recentsRepo = DefaultRecentsRepo { context },
        alertsRepo = DefaultAlertsRepo(DefaultUserRepo { context }),
        newsletterRepo = DefaultNewsletterRepo(),
        favoritesRepo = DefaultFavoritesRepo(),
        appNavigator = recorder.recording<AppNavigator>(),
        appTracking = recorder.recording<AppTracking>(),
        preferencesRepo = DefaultPreferencesRepo { context },
        userRepo = DefaultUserRepo { context },
    )

/** Runs the main looper (where the view models work) until [done], for at most ten seconds. */
internal fun awaitMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < until) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(10)
    }
}
