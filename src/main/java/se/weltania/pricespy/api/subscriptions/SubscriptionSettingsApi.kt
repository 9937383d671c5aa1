/*
 * Builds a Retrofit client for the user's subscription settings under "me/settings/". The base URL
 * comes from the current site's API base and version. Requests go through the shared default
 * client with full-body logging. One call lists all settings. The other sets one channel on or off
 * by its id and returns the updated Subscription.
 */
package se.weltania.pricespy.api.subscriptions

import co.touchlab.kermit.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.user.LocaleInfo

interface SubscriptionSettingsApi {

    companion object {

        const val TAG = "SubscriptionSettingsApi"

        /**
         * The trailing slash keeps the base URL ending in "/", so "subscriptions" resolves beneath
         * "me/settings/".
         */
        private fun getApiBase(): HttpUrl {
            return LocaleInfo.getSite().apiBaseUrl.toHttpUrl().newBuilder()
                .addPathSegment(LocaleInfo.getSite().apiVersion)
                .addPathSegments("me/settings/")
                .build()
        }

        private fun getHttpClient(): OkHttpClient {
            return OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .addInterceptor(
                    HttpLoggingInterceptor { msg -> Logger.d(TAG) { msg } }.setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                .build()
        }
        
        @JvmStatic
        fun create(): SubscriptionSettingsApi {
            return Retrofit.Builder()
                .baseUrl(getApiBase())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SubscriptionSettingsApi::class.java)
        }
    }

    @GET("subscriptions")
    suspend fun getAllSubscriptionSettings(): SubscriptionsList

    /**
     * The new state travels in the subscribed query parameter. The body is just the Gson encoding
     * of the empty-string default.
     */
    @POST("subscriptions/{channelId}")
    suspend fun updateSubscriptionSetting(
        @Path("channelId") channelId: Int,
        @Query("subscribed") subscribed: Boolean,
        @Body empty: String = ""
    ): Subscription
}
