/*
 * Declares a Retrofit client for posting newsletter subscriptions. create() builds a service
 * against the base URL from ApiUri, serialises the request map to JSON with Gson and sends it
 * through an OkHttp client that logs full bodies.
 */
package se.weltania.pricespy.api.newsletter

import co.touchlab.kermit.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.getDefaultPjClient

interface NewsletterApi {

    @POST("internals/newsletter")
    suspend fun subscribeNewsletter(@Body feedback: Map<String, String>?): Response<Any>

    companion object {
        const val TAG = "NewsletterApi"

        // Built lazily once and shared by every service that create() returns, unlike the base
        // URL, which is read again on each call.
        private val httpClient by lazy {
            OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .addInterceptor(
                    HttpLoggingInterceptor {
                        Logger.d(TAG) { it }
                    }.setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                .build()
        }

        fun create(): NewsletterApi {
            return Retrofit.Builder()
                .baseUrl(ApiUri.getApiBase())
                .client(
                    httpClient
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(NewsletterApi::class.java)
        }
    }
}
