/*
 * Declares a Retrofit service that posts feedback as a string map, and a factory that builds it.
 * The logging client is built lazily once and reused by every create() call, while the base URL is
 * read from ApiUri on each call.
 */
package se.weltania.pricespy.api.feedback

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

interface FeedbackApi {
  @POST("internals/feedback")
  suspend fun postFeedback(@Body feedback: Map<String, String>?): Response<Any>

  companion object {

    const val TAG = "FeedbackApi"

    private val httpClient by lazy {
      OkHttpClient.getDefaultPjClient().newBuilder()
        .addInterceptor(
          HttpLoggingInterceptor {
            Logger.d(TAG) { it }
          }.setLevel(HttpLoggingInterceptor.Level.BODY)
        )
        .build()
    }

    fun create(): FeedbackApi {
      return Retrofit.Builder()
        .baseUrl(ApiUri.getApiBase())
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FeedbackApi::class.java)
    }
  }
}
