/*
 * Declares Retrofit endpoints for product details, images, related products and lowest-price
 * history, served from the API of the site currently chosen in LocaleInfo. create() combines a
 * base URL and an OkHttp client that are both rebuilt on every call. A service made after the site
 * changes therefore targets the new site, while services made earlier keep the old one. Gson turns
 * the responses into the model types.
 */
package se.weltania.pricespy.api.products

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
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.user.LocaleInfo

interface ProductsApi {

    @GET("products/{id}/media/product_images")
    suspend fun getProductImagesList(@Path("id") id: String): ProductImagesList

    @GET("products/{id}?fields=*,properties(_core_),category.path,category.immediate_products,latest_price_change.time,latest_price_change.amount")
    suspend fun getProduct(@Path("id") id: String): ProductList

    /**
     * Null limit or sort arguments are left out of the query string, so the server's defaults
     * apply.
     */
    @GET("products/{id_list}")
    suspend fun getProductsWithIds(
        @Path("id_list") joinedIds: String,
        @Query("limit") limit: Int? = null,
        @Query("sort") sort: String? = null
    ): ProductList

    @GET("products/{id}/related")
    suspend fun getRelatedProducts(
        @Path("id") id: String,
        @Query("limit") limit: Int? = 10
    ): ProductList

    /**
     * Lowest-price history of the product from startDate (yyyy-MM-dd) on.
     */
    @GET("products/{id}/statistics/lowest_price?prefer_rebuilt=true")
    suspend fun getProductPriceHistory(
        @Path("id") id: String,
        @Query("start_date") startDate: String
    ): HistoryList

    companion object {
        const val TAG = "ProductsApi"

        /**
         * Appends the site's API version and a trailing slash to the site's base URL, and Retrofit
         * resolves the relative paths above against it. With version v2, for example,
         * products/{id} lands under the v2 segment. Retrofit rejects a base URL whose path does
         * not end in a slash, and without it the version segment would be replaced.
         */
        private val apiBase: HttpUrl
            get() {
                return LocaleInfo.getSite().apiBaseUrl
                    .toHttpUrl()
                    .newBuilder()
                    .addPathSegments("${LocaleInfo.getSite().apiVersion}/")
                    .build()
            }

        /**
         * Each read makes a new client from the default one, adding body-level logging to Kermit's
         * debug log.
         */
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

        fun create(): ProductsApi {
            return Retrofit.Builder()
                .baseUrl(apiBase)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ProductsApi::class.java)
        }
    }
}
