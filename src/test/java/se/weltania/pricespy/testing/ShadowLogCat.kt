// Stand-in for the device's log tool (logcat) under Robolectric, which has none: the app's log as Robolectric keeps it, in logcat's "brief" format.
package se.weltania.pricespy.testing

import android.util.Log
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import se.weltania.pricespy.util.debug.LogCat

@Implements(LogCat::class)
class ShadowLogCat {
    companion object {
        private val LEVELS = mapOf(Log.VERBOSE to 'V', Log.DEBUG to 'D', Log.INFO to 'I', Log.WARN to 'W', Log.ERROR to 'E', Log.ASSERT to 'F')

        @JvmStatic
        @Implementation
        fun get(): ArrayList<String> =
            ShadowLog.getLogs().mapTo(ArrayList()) { "${LEVELS[it.type] ?: 'V'}/${it.tag}(${android.os.Process.myPid()}): ${it.msg}" }
    }
}
