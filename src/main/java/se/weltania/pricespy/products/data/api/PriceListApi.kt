/*
 * Declares Retrofit calls for a product's price list and a brand's info. create() builds them
 * against the shared API base, using the common HTTP client and Gson parsing.
 */
package se.weltania.pricespy.products.data.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import se.weltania.pricespy.api.ApiUri
import se.weltania.pricespy.api.model.productprice.BrandInfoList
import se.weltania.pricespy.api.model.productprice.ProductPriceList
import se.weltania.pricespy.products.utils.getHttpClient

interface PriceListApi {
    @GET("products/{id}/prices")
    suspend fun getPriceList(@Path("id") id: Int?, @Query("filters") filters: String?, @Query("fields") fields: String): ProductPriceList

    /**
     * Brand ids are passed as strings here, while price lists take an Int product id.
     */
    @GET("brands/{id}")
    suspend fun getBrandInfoList(@Path("id") id: String?): BrandInfoList

    object Field {
        const val SHOP_OFFER_ID = "shop_offer_id"
        const val BASE = "*"
    }

    companion object {
        fun create(): PriceListApi {
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(ApiUri.getApiBase())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(PriceListApi::class.java)
        }
    }
}
