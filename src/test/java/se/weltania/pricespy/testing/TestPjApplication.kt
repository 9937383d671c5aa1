package se.weltania.pricespy.testing

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
import java.net.URL
import org.koin.core.context.GlobalContext
import org.koin.dsl.bind
import org.koin.dsl.module
import se.weltania.pricespy.PjApplication
import se.weltania.pricespy.appModules

/**
 * The app's class as the system starts it: Firebase's init provider (in the manifest) runs before the
 * application's onCreate, which Robolectric does not do since it starts no content providers. Each test
 * starts the app in a new process on a device, so the Koin that an earlier test's app started (it stays,
 * with the scope Compose keeps) gets this app and new objects of the app's modules.
 * As on a device, http URL connections go through the platform's HTTP stack (com.android.okhttp), which
 * sends PATCH (the account screens' Volley requests); the JVM's own refuses it. A JVM sets this only once.
 */
class TestPjApplication : PjApplication() {
    override fun onCreate() {
        if (System.getProperty(PLATFORM_HTTP) == null) {
            URL.setURLStreamHandlerFactory { protocol -> if (protocol == "http") com.android.okhttp.HttpHandler() else null }
            System.setProperty(PLATFORM_HTTP, "set")
        }
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        GlobalContext.getOrNull()?.run {
            unloadModules(appModules)
            loadModules(listOf(module { single<Application> { this@TestPjApplication } bind Context::class }) + appModules, allowOverride = true)
        }
        super.onCreate()
    }

    private companion object {
        const val PLATFORM_HTTP = "pj.test.platformHttp"
    }
}
