/*
 * Declares Retrofit calls for one product's lowest-price history, images and details, plus a
 * feedback post. create() sends them all to the shared API base through the common client, with
 * Gson parsing.
 */
package se.weltania.pricespy.products.data.api

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList
import se.weltania.pricespy.products.utils.getHttpClient

interface ProductApi {
    /**
     * The start date is fixed in the path template, so every call asks for history from that date
     * onward, whatever the id.
     */
    @GET("products/{id}/statistics/lowest_price?start_date=1970-01-02&prefer_rebuilt=true")
    suspend fun getHistoryList(@Path("id") id: String?): HistoryList

    @GET("products/{id}/media/product_images")
    suspend fun getProductImagesList(@Path("id") id: String?): ProductImagesList

    @GET("products/{id}?fields=*,properties(_core_),category.path")
    suspend fun getProductList(@Path("id") id: String?): ProductList

    /**
     * Returning Response rather than a parsed type lets the caller check the HTTP status itself,
     * because Retrofit does not throw on error codes here.
     */
    @POST("internals/feedback")
    suspend fun postFeedback(@Body feedback: Map<String, String>?): Response<Any?>

    companion object {
        fun create(): ProductApi {
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(ApiUri.getApiBase())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(ProductApi::class.java)
        }
    }
}
