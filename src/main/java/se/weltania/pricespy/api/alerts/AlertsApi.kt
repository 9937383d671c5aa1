/*
 * Declares the Retrofit endpoints for a user's price alerts and for product prices, and builds an
 * implementation through create(). Paths have no leading slash, so they resolve under a base URL
 * made of the current site's API base plus its version segment. Calls suspend, and Gson turns JSON
 * bodies into model types. deleteAlert and getProductPriceList return the raw Response, so callers
 * can inspect the HTTP status themselves.
 */
package se.weltania.pricespy.api.alerts

import co.touchlab.kermit.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.alerts.AlertList
import se.weltania.pricespy.api.model.productprice.ProductPriceList
import se.weltania.pricespy.user.LocaleInfo

interface AlertsApi {

    @GET("me/alerts")
    suspend fun getAlertsList(
        @QueryMap queryMap: Map<String, String>
    ): AlertList

    /**
     * A single alert is still parsed as an AlertList, so callers must pick the alert out of the
     * list.
     */
    @GET("me/alerts/{alertId}")
    suspend fun getAlert(
        @Path("alertId") alertId: Int
    ): AlertList

    @POST("products/{productId}/alerts")
    suspend fun createAlert(
        @Path("productId") productId: Int,
        @Body alertSettings: Map<String, String>
    ): AlertList

    @PUT("me/alerts/{alertId}")
    suspend fun updateAlert(
        @Path("alertId") alertId: Int,
        @Body alertSettings: Map<String, String>
    ): AlertList

    @DELETE("me/alerts/{alertId}")
    suspend fun deleteAlert(
        @Path("alertId") alertId: Int
    ): Response<Any>

    @GET("products/{productId}/prices")
    suspend fun getProductPriceList(@Path("productId") productId: Int): Response<ProductPriceList>

    companion object {

        const val TAG = "AlertsApi"

        private val apiBase: HttpUrl
            get() {
                // Read on each access, so the URL reflects the site that is selected when create()
                // runs. The trailing slash makes the version segment a directory, which Retrofit
                // requires so that relative endpoint paths are appended after it.
                return LocaleInfo.getSite()
                    .apiBaseUrl
                    .toHttpUrl().newBuilder()
                    .addPathSegments(LocaleInfo.getSite().apiVersion + "/")
                    .build()
            }

        private val httpClient: OkHttpClient
            get() {
                // BODY level logs headers and full request and response bodies through Kermit at
                // debug level.
                val loggingInterceptor: Interceptor = HttpLoggingInterceptor { message -> Logger.d(TAG) { message } }
                    .apply { level = HttpLoggingInterceptor.Level.BODY }
                return OkHttpClient.getDefaultPjClient()
                    .newBuilder()
                    .addInterceptor(loggingInterceptor)
                    .build()
            }

        @JvmStatic
        fun create(): AlertsApi {
            return Retrofit.Builder()
                .baseUrl(apiBase)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AlertsApi::class.java)
        }
    }
}
