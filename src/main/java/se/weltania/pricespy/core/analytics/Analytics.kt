package se.weltania.pricespy.core.analytics

import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import se.weltania.pricespy.core.analytics.data.EventData
import se.weltania.pricespy.util.debug.Log
import se.weltania.pricespy.util.debug.PjCrashLog

/**
 * The app's analytics: events go to Firebase Analytics (once Firebase is set up), errors to the
 * crash log.
 */
object Analytics {

    @JvmStatic
    fun logEvent(data: EventData) {
        Log.d("Analytics", "${data.eventName} ${data.parameters}")
        val analytics = firebaseAnalytics() ?: return
        analytics.logEvent(data.eventName, toBundle(data.parameters))
    }

    @JvmStatic
    fun logError(error: Throwable) {
        PjCrashLog.logException(error)
    }

    /** The parameters as a bundle; numbers and booleans keep their type, the rest become text. */
    internal fun toBundle(parameters: Map<String, Any?>?): Bundle = Bundle().apply {
        parameters?.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Int -> putLong(key, value.toLong())
                is Long -> putLong(key, value)
                is Float -> putDouble(key, value.toDouble())
                is Double -> putDouble(key, value)
                is Boolean -> putString(key, value.toString())
                else -> putString(key, value.toString())
            }
        }
    }

    private fun firebaseAnalytics(): FirebaseAnalytics? =
        try {
            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
        } catch (e: IllegalStateException) {
            // Firebase is not set up in this process
            null
        }
}
