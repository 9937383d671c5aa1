/*
 * Retrofit interface for two store endpoints: a store's info limited to a chosen field list, and
 * its store-of-the-year awards. create() builds the base URL from the current site's API settings.
 * Its OkHttp client logs full bodies and copies the shared request headers onto every call.
 */
package se.weltania.pricespy.storeapi

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.store.StoreInfoResponse
import se.weltania.pricespy.api.model.store.StoreOfTheYearAwardsResponse
import se.weltania.pricespy.user.LocaleInfo
import se.weltania.pricespy.web.RequestHeaders
import timber.log.Timber

interface StoreApi {
    @GET("stores/{id}")
    suspend fun getStoreInfo(
        @Path("id") id: String?,
        @Query("fields") fields: String
    ): StoreInfoResponse

    @GET("stores/{id}/store_of_the_year")
    suspend fun getStoreOfTheYearAwards(
        @Path("id") id: String?
    ): StoreOfTheYearAwardsResponse

    object Field {
        const val BASE = "*"
        const val PLAIN_TEXT_STORE_URI = "plaintext_store_uri"
        const val COMPANY_NAME = "company_name"
        const val COMPANY_NUMBER = "company_number"
        const val PAYMENT = "payment"
        const val SUPPORT_TELEPHONE = "support_telephone"
        const val SUPPORT_ONSITE = "support_onsite"
        const val ALLA_BOLAG_URI = "allabolag_uri"
        const val CONSUMER_INFORMATION = "consumer_information"
        const val LANGUAGES = "languages"
    }

    companion object {
        private fun getHttpClient(): OkHttpClient {
            val loggingInterceptor = HttpLoggingInterceptor { message -> Timber.tag("StoresApi").d(message) }
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            // Headers are read from RequestHeaders on every request, so later changes apply
            // without rebuilding the client; header() replaces any existing value with the same
            // name.
            val headerInterceptor = Interceptor { chain ->
                val requestBuilder = chain.request().newBuilder()
                RequestHeaders.getInstance().all.forEach { header ->
                    requestBuilder.header(header.key, header.value)
                }
                chain.proceed(requestBuilder.build())
            }
            // Application interceptors run in the order added, so the logger sees each request
            // before the shared headers are attached.
            return OkHttpClient.getDefaultPjClient()
                .newBuilder()
                .addInterceptor(loggingInterceptor)
                .addInterceptor(headerInterceptor)
                .build()
        }

        /**
         * With base B and version v1 this gives "B/v1/"; a null or empty version gives "B/".
         * Retrofit requires the trailing slash.
         */
        private fun getUrl(): String =
            "${LocaleInfo.getSite().apiBaseUrl}/" +
                (if (!TextUtils.isEmpty(LocaleInfo.getSite().apiVersion)) "${LocaleInfo.getSite().apiVersion}/" else "")

        /**
         * Reads the site at call time, so an instance keeps the URL it was built with even after
         * the site changes.
         */
        fun create(): StoreApi = Retrofit.Builder()
            .baseUrl(getUrl())
            .client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(StoreApi::class.java)
    }
}
