package se.weltania.pricespy.testing

import android.app.Application
import android.content.Context
import com.google.firebase.FirebaseApp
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
 */
class TestPjApplication : PjApplication() {
    override fun onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        GlobalContext.getOrNull()?.run {
            unloadModules(appModules)
            loadModules(listOf(module { single<Application> { this@TestPjApplication } bind Context::class }) + appModules, allowOverride = true)
        }
        super.onCreate()
    }
}
