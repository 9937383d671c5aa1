/*
 * Builds a Retrofit client for store data: physical locations, lowest-price products, store info
 * and store-of-the-year awards. The base URL is rebuilt from the current site in LocaleInfo each
 * time create() runs. Requests go through the shared default client with full-body logging. Each
 * method returns the decoded body directly, so with Retrofit's suspend support a non-2xx reply
 * throws instead of returning a value.
 */
package se.weltania.pricespy.api.stores

import android.text.TextUtils
import co.touchlab.kermit.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.store.LocationList
import se.weltania.pricespy.api.model.store.StoreInfoResponse
import se.weltania.pricespy.api.model.store.StoreOfTheYearAwardsResponse
import se.weltania.pricespy.user.LocaleInfo

interface StoreApi {

    companion object {
        const val TAG = "StoresApi"

        private fun getHttpClient(): OkHttpClient {
            return OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .addInterceptor(
                    HttpLoggingInterceptor { msg -> Logger.d(TAG) { msg } }
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                .build()
        }

        /**
         * The version segment and its slash are added only when the version is non-empty. Base "B"
         * with version "v1" gives "B/v1/", and an empty version gives "B/". The URL always ends in
         * "/" as Retrofit requires.
         */
        private fun getUrl(): String {
            return "${LocaleInfo.getSite().apiBaseUrl}/${if (TextUtils.isEmpty(LocaleInfo.getSite().apiVersion)) "" else "${LocaleInfo.getSite().apiVersion}/"}"
        }

        /**
         * Gson here uses default settings, unlike the review client's trimmed request serializer.
         */
        fun create(): StoreApi {
            return Retrofit.Builder()
                .baseUrl(getUrl())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StoreApi::class.java)
        }
    }

    @GET("stores/{id}/locations")
    suspend fun getPhysicalStoreLocations(@Path("id") id: String?): LocationList

    /**
     * The lowest_price filter is fixed in the path. Any paging or sort argument left null is
     * omitted from the query.
     */
    @GET("stores/{id}/products?filters=lowest_price:eq(1)")
    suspend fun getLowestPricesProducts(
        @Path("id") id: String?,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("sort") sort: String? = null,
        @Query("sort_direction") sortDirection: String? = null
    ): ProductList

    /**
     * The fields argument selects which store attributes the reply includes, taking values such as
     * those in Field.
     */
    @GET("stores/{id}")
    suspend fun getStoreInfo(
        @Path("id") id: String?,
        @Query("fields") fields: String
    ): StoreInfoResponse

    @GET("stores/{id}/store_of_the_year")
    suspend fun getStoreOfTheYearAwards(@Path("id") id: String?): StoreOfTheYearAwardsResponse

    /**
     * These hold the string values for the fields query of getStoreInfo; BASE is the literal "*".
     */
    object Field {
        const val LANGUAGES = "languages"
        const val PAYMENT = "payment"
        const val SUPPORT_TELEPHONE = "support_telephone"
        const val SUPPORT_ONSITE = "support_onsite"
        const val COMPANY_NAME = "company_name"
        const val COMPANY_NUMBER = "company_number"
        const val CONSUMER_INFORMATION = "consumer_information"
        const val ALLA_BOLAG_URI = "allabolag_uri"
        const val PLAIN_TEXT_STORE_URI = "plaintext_store_uri"
        const val BASE = "*"
    }
}
