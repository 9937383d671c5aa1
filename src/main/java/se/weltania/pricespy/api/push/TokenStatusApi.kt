/*
 * Declares the Retrofit call that reports whether a push token is active to the user-scoped part
 * of the current site's API. Callers build a RequestBody from the token and a flag, and Gson
 * serialises it with the status written as "active" or "inactive". create() assembles the base URL
 * and a logging OkHttp client anew on each call.
 */
package se.weltania.pricespy.api.push

import co.touchlab.kermit.Logger
import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.user.LocaleInfo

interface TokenStatusApi {

    /**
     * Response<Unit> leaves the body unread, and HTTP error codes are returned rather than thrown,
     * so the caller decides success from the status.
     */
    @POST("push")
    suspend fun updateStatus(@Body body: RequestBody): Response<Unit>

    /**
     * Contains properties for a token status update.
     */
    data class RequestBody(
        private val token: String,
        private val status: Status
    ) {

        constructor(token: String, isActive: Boolean) : this(
            token = token,
            status = if (isActive) Status.ACTIVE else Status.INACTIVE
        )
    }

    enum class Status {
        @SerializedName("active")
        ACTIVE,

        @SerializedName("inactive")
        INACTIVE
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        const val TAG = "TokenStatusApi"

        /**
         * Adds the version as one encoded segment and then me/, so the relative push path resolves
         * to version/me/push. The trailing slash keeps me from being replaced during that
         * resolution.
         */
        private val apiBase: HttpUrl
            get() {
                return LocaleInfo.getSite().apiBaseUrl
                    .toHttpUrl()
                    .newBuilder()
                    .addPathSegment(LocaleInfo.getSite().apiVersion)
                    .addPathSegments("me/")
                    .build()
            }

        private val httpClient: OkHttpClient
            get() {
                return OkHttpClient.getDefaultPjClient()
                    .newBuilder()
                    .addInterceptor(
                        HttpLoggingInterceptor {
                            Logger.d(TAG) { it }
                        }.setLevel(HttpLoggingInterceptor.Level.BODY)
                    )
                    .build()
            }

        /**
         * JvmStatic lets Java callers use TokenStatusApi.create() without going through Companion.
         */
        @JvmStatic
        fun create(): TokenStatusApi {
            return Retrofit.Builder()
                .baseUrl(apiBase)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TokenStatusApi::class.java)
        }
    }
}
