/*
 * Declares one Retrofit call that asks which products are deals for a given market, and builds its
 * implementation in create(). Gson sends the map body as JSON and parses the reply into
 * ProductIsDealList. The market goes in the query string.
 */
package se.weltania.pricespy.api.deals

import co.touchlab.kermit.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.user.LocaleInfo

/**
 * Retrieves deal information for products from the site's search domain.
 */
interface DealsApi {

    @POST("deals/is_deal")
    suspend fun getProductIsDealList(
        @Body body: Map<String, List<String>>,
        @Query("market") market: String
    ): ProductIsDealList

    companion object {

        const val TAG = "DealsApi"

        /**
         * Unlike the alerts API, no version path is added, so deals/is_deal resolves directly
         * against the search domain that is read when create() runs.
         */
        private val apiBase: HttpUrl
            get() = LocaleInfo.getSite()
                .searchDomain.toHttpUrl().newBuilder()
                .build()

        /**
         * Built fresh on each access from the shared default client, with debug logging of full
         * bodies added, so each create() call gets its own client.
         */
        private val httpClient: OkHttpClient
            get() {
                val loggingInterceptor: Interceptor = HttpLoggingInterceptor { message ->
                    Logger.d(TAG) { message }
                }
                    .apply { level = HttpLoggingInterceptor.Level.BODY }
                return OkHttpClient.getDefaultPjClient()
                    .newBuilder()
                    .addInterceptor(loggingInterceptor)
                    .build()
            }

        fun create(): DealsApi {
            return Retrofit.Builder()
                .baseUrl(apiBase)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DealsApi::class.java)
        }
    }
}
