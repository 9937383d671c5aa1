package se.weltania.pricespy.util.debug

import se.weltania.pricespy.Config

/**
 * Debug logging that writes only in developer mode; the tag defaults to the app's.
 */
object Log {
    private const val TAG = "Weltania"

    @JvmStatic
    fun d(message: String?) = d(TAG, message)

    @JvmStatic
    fun d(tag: String, message: String?) {
        if (Config.isDeveloperMode() || Config.DEBUG) {
            android.util.Log.d(tag, message ?: "null")
        }
    }

    @JvmStatic
    fun printStackTrace(throwable: Throwable?) {
        if (throwable != null && (Config.isDeveloperMode() || Config.DEBUG)) {
            android.util.Log.w(TAG, throwable)
        }
    }
}
