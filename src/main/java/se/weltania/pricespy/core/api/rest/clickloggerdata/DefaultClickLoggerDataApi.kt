/*
 * Fetches click-logger records from three REST paths under "clickloggerdata" (expert offer, shop
 * and offer), decoding each reply into the response wrapper. Each method builds its own request,
 * so the methods share no state and need no call order, and each returns only the first decoded
 * item, or null.
 */
package se.weltania.pricespy.core.api.rest.clickloggerdata

import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.path
import kotlinx.serialization.Serializable

class DefaultClickLoggerDataApi : ClickLoggerDataApi {
    override suspend fun getRawOfferData(offerId: String): ClickLoggerDataApi.ClickLoggerData? {
        val response = client.get {
            url {
                path("clickloggerdata", "expert_offer", offerId)
            }
        }
        val data = response.body<ClickLoggerDataResponse>()

        // An empty items list gives null, and any items after the first are dropped.
        return data.items.firstOrNull()
    }

    override suspend fun getShopData(shopId: String): ClickLoggerDataApi.ClickLoggerData? {
        val response = client.get {
            url {
                path("clickloggerdata", "shop", shopId)
            }
        }
        val data = response.body<ClickLoggerDataResponse>()

        return data.items.firstOrNull()
    }

    override suspend fun getOfferData(
        shopId: String,
        shopOfferId: String
    ): ClickLoggerDataApi.ClickLoggerData? {
        val response = client.get {
            url {
                // The last segment joins both ids with a hyphen, so shop "12" and offer "ab"
                // request clickloggerdata/offer/12-ab.
                path("clickloggerdata", "offer", "$shopId-$shopOfferId")
            }
        }
        val data = response.body<ClickLoggerDataResponse>()

        return data.items.firstOrNull()
    }

    /**
     * All three methods decode into this wrapper, which mirrors the reply's "items" array of
     * records.
     */
    @Serializable
    data class ClickLoggerDataResponse(val items: List<ClickLoggerDataApi.ClickLoggerData>)
}
