/*
 * Declares one Retrofit call that posts product ids with a market query and parses the reply into
 * a ProductIsDealList; create() wires it to the current site's search domain.
 */
package se.weltania.pricespy.products.data.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.products.utils.getHttpClient
import se.weltania.pricespy.user.LocaleInfo

interface CampaignApi {

    @POST("deals/is_deal")
    suspend fun getProductIsDealList(
        @Body body: ProductIsDealRequestBody,
        @Query("market") market: String
    ): ProductIsDealList

    companion object {
        fun create(): CampaignApi {
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(LocaleInfo.getSite().searchDomain)
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(CampaignApi::class.java)
        }
    }
}
