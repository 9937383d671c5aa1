/*
 * Builds the shared OkHttp clients and the request helpers that the authenticator uses to count
 * its retries. The default client is derived from the base one, so it inherits the User-Agent
 * interceptor and adds headers and 401 handling.
 */
package se.weltania.pricespy.api

import okhttp3.OkHttpClient
import okhttp3.Request

private const val AUTH_HEADER = "Authorization"
private const val RETRY_COUNT_HEADER = "xOkRetryCount"

val OkHttpClient.Companion.basePjClient: OkHttpClient by lazy {
    OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor)
        .build()
}

val OkHttpClient.Companion.defaultPjClient: OkHttpClient by lazy {
    OkHttpClient.basePjClient.newBuilder()
        .addInterceptor(HeadersInterceptor)
        .authenticator(OkHttpAuthenticator)
        .build()
}

/**
 * A missing retry header counts as 0.
 */
internal fun Request.getRetryCount(): Int {
    val currentRetry = header(RETRY_COUNT_HEADER)
    return currentRetry?.toInt() ?: 0
}

/**
 * header() replaces any earlier value, so a request with count 0 leaves with count 1 and the new
 * token.
 */
internal fun Request.reAuth(authToken: String): Request {
    return this.newBuilder()
        .header(AUTH_HEADER, "Bearer $authToken")
        .header(RETRY_COUNT_HEADER, (getRetryCount() + 1).toString())
        .build()
}

/**
 * Renamed on the JVM so it does not clash with the getter of the defaultPjClient property.
 */
@JvmName("defaultPjClientOf")
fun OkHttpClient.Companion.getDefaultPjClient(): OkHttpClient = defaultPjClient
