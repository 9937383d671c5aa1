package se.weltania.pricespy.util.debug

import android.os.SystemClock

/**
 * Logs, in developer mode, the time since the first ping and since the previous ping of the same
 * caller class.
 */
object GlobalTimeBenchmark {
    private var start = 0L
    private val last = HashMap<String, Long>()

    @JvmStatic
    @Synchronized
    fun ping(caller: Any, label: String) {
        val now = SystemClock.elapsedRealtime()
        if (start == 0L) start = now
        val key = caller.javaClass.simpleName
        val sincePrevious = now - (last[key] ?: now)
        last[key] = now
        Log.d("Benchmark", "$key $label: ${now - start} ms total, $sincePrevious ms since previous")
    }
}
