package se.weltania.pricespy.api.userlists

import co.touchlab.kermit.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.getDefaultPjClient
import se.weltania.pricespy.api.model.lists.ListItemList
import se.weltania.pricespy.api.model.lists.ListList
import se.weltania.pricespy.api.model.lists.ListsContainingProducts
import se.weltania.pricespy.user.LocaleInfo

interface MyListsApi {

    /**
     * Gets the lists that contain the products specified by the ids.
     *
     * @param productIdsList A comma separated list of product ids.
     * @return The lists that contain the specified products.
     */
    @GET("me/lists/products/{productIdsList}")
    suspend fun getListsContainingProducts(@Path("productIdsList") productIdsList: String): ListsContainingProducts

    /** One page of the user's lists, in the given order (e.g. "accessed"). */
    @GET("me/lists")
    suspend fun getLists(@Query("limit") limit: Int, @Query("sort") sort: String): ListList?

    /** One page of the items of one of the user's lists. */
    @GET("me/lists/{listId}/items")
    suspend fun getListItems(@Path("listId") listId: String, @Query("limit") limit: Int): ListItemList?

    companion object {
        const val TAG = "MyListsApi"

        /**
         * Creates an instance of the api.
         */
        fun create(): MyListsApi {
            // Each call reads LocaleInfo.getSite() and builds a new client, so the instance follows the
            // site current at creation time.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(MyListsApi::class.java)
        }

        /**
         * Gets the base url of the api.
         */
        private val url: String get() {
            // Retrofit requires a base url ending in "/". Base "B" with version "v2" gives
            // "B/v2/"; a null or empty version gives "B/".
            return LocaleInfo.getSite().apiBaseUrl + "/" + if (LocaleInfo.getSite().apiVersion.isNullOrEmpty()) "" else "${LocaleInfo.getSite().apiVersion}/"
        }

        /**
         * Gets an instance of the OkHttpClient. Uses the default one, but creates a new one in order
         * to be able to add a logging interceptor.
         */
        private val httpClient: OkHttpClient
            get() {
                // BASIC level logs only request lines and response codes, without headers or bodies.
                return OkHttpClient.getDefaultPjClient().newBuilder().addInterceptor(HttpLoggingInterceptor {
                    /**
                     * Sends OkHttp logs to Kermit.
                     */
                    Logger.d(TAG) { it }
                }.setLevel(HttpLoggingInterceptor.Level.BASIC)).build()
            }
    }
}
