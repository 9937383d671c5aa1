/*
 * Test helpers shared by the search tests. Recorder builds JDK dynamic proxies for AppNavigator
 * and AppTracking that log every call into one shared list. historyRepo backs a
 * LocalSearchHistoryRepo with a Preferences DataStore file in the given folder.
 */
package se.weltania.pricespy.search

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import se.weltania.pricespy.core.search.AppNavigator
import se.weltania.pricespy.core.search.AppTracking
import se.weltania.pricespy.core.search.repo.LocalSearchHistoryRepo
import java.lang.reflect.Proxy

/** A navigator and a tracker that only record the calls made on them. */
internal class Recorder {
    val calls = mutableListOf<String>()

    /**
     * Each call appends its method name and arguments (open called with x and 2 is logged as
     * "open(x, 2)") and returns null.
     */
    private inline fun <reified T> recording(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name + args.orEmpty().joinToString(prefix = "(", postfix = ")")
        null
    } as T

    val navigator: AppNavigator = recording()
    val tracking: AppTracking = recording()
}

internal fun historyRepo(dir: File) = LocalSearchHistoryRepo(PreferenceDataStoreFactory.create { File(dir, "history.preferences_pb") })

