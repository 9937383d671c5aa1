/*
 * Retrofit interface for fetching a campaign's items from the current site's API. apiBase and
 * httpClient are getters, so each create() call reads the current site from LocaleInfo and builds
 * a new client with full-body logging. The base URL is the site's API base followed by its version
 * segment and a trailing slash, because Retrofit requires a base URL that ends in "/".
 */
package se.weltania.pricespy.api.campaigns

import co.touchlab.kermit.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.defaultPjClient
import se.weltania.pricespy.api.model.campaigns.CampaignItemList
import se.weltania.pricespy.user.LocaleInfo

interface CampaignsApi {

    companion object {
        const val TAG = "CampaignsApi"

        private val apiBase: HttpUrl
            get() {
                return LocaleInfo.getSite().apiBaseUrl.toHttpUrl().newBuilder().apply {
                    addPathSegments(LocaleInfo.getSite().apiVersion + "/")
                }.build()
            }

        /**
         * Body-level logging is added after the default client's interceptors and writes whole
         * request and response bodies to the debug log.
         */
        private val httpClient: OkHttpClient
            get() = OkHttpClient.defaultPjClient.newBuilder()
                .addInterceptor(HttpLoggingInterceptor { Logger.d(TAG) { it } }.setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()


        fun create(): CampaignsApi {
            return Retrofit
                .Builder()
                .baseUrl(apiBase)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CampaignsApi::class.java)
        }
    }

    /**
     * Retrofit leaves out any query parameter passed as null, so a call with only an id requests
     * the bare path.
     */
    @GET("campaigns/{id}/items")
    suspend fun getCampaignItems(@Path("id") campaignId: Int, @Query("sort") sort: String? = null, @Query("limit") limit: Int? = null, @Query("filters") filters: String? = null): CampaignItemList?
}
