package se.weltania.pricespy.testing

import com.google.firebase.FirebaseApp
import org.koin.core.context.stopKoin
import se.weltania.pricespy.PjApplication

/**
 * The app's class as the system starts it: Firebase's init provider (in the manifest) runs before the
 * application's onCreate, which Robolectric does not do since it starts no content providers. Each test
 * starts the app in a new process on a device, so Koin's objects of an earlier test's app are dropped.
 */
class TestPjApplication : PjApplication() {
    override fun onCreate() {
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        stopKoin()
        super.onCreate()
    }
}
