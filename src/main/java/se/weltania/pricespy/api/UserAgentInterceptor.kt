package se.weltania.pricespy.api

import okhttp3.Interceptor
import okhttp3.Response
import se.weltania.pricespy.util.debug.PjCrashLog
import se.weltania.pricespy.web.RequestHeaders

/**
 * Copies only the User-Agent entry from the shared RequestHeaders onto every outgoing request. If
 * OkHttp rejects the value, the error is logged and the request goes out without that header
 * change.
 */
object UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestHeaders = chain.request().newBuilder()
        RequestHeaders.getInstance().all
            .filter { it.key == "User-Agent" }
            .forEach {
                try {
                    newRequestHeaders.header(it.key, it.value)
                } catch (e: Exception) {
                    PjCrashLog.logException(Exception("${it.key} = ${it.value}", e))
                }
            }
        return chain.proceed(newRequestHeaders.build())
    }
}
