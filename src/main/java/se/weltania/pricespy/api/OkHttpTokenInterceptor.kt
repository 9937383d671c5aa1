/*
 * Adds a bearer Authorization header carrying the user's access token to each OkHttp request while
 * UserInfo.get() returns a user. Otherwise requests pass through unchanged.
 */
package se.weltania.pricespy.api

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import se.weltania.pricespy.user.UserInfo

object OkHttpTokenInterceptor : Interceptor {

    private val TAG: String = "OkHttpTokenInterceptor"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val originalRequest = chain.request()

        val requestBuilder = originalRequest.newBuilder()
        // With no user, the original request is sent without any token.
        if (UserInfo.get() == null) {
            return chain.proceed(originalRequest)
        }
        requestBuilder.addHeader("Authorization", "Bearer " + UserInfo.getUserAccessToken())

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
