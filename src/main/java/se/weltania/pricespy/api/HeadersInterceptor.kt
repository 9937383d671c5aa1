package se.weltania.pricespy.api

import okhttp3.Interceptor
import okhttp3.Response
import se.weltania.pricespy.web.RequestHeaders

/**
 * Puts the shared [RequestHeaders] on every request that does not carry that header itself.
 */
object HeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        RequestHeaders.getInstance().all.forEach { (name, value) ->
            if (request.header(name) == null && value.isNotBlank()) {
                builder.header(name, value)
            }
        }
        return chain.proceed(builder.build())
    }
}
