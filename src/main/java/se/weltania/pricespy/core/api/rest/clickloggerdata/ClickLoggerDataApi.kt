/*
 * Declares a suspending lookup contract that returns click-logging metadata for a shop, a shop
 * offer or a raw offer ID as a nullable serializable record.
 */
package se.weltania.pricespy.core.api.rest.clickloggerdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import se.weltania.pricespy.core.api.rest.PjRestApi

interface ClickLoggerDataApi : PjRestApi {
    /**
     * JSON keys map to the snake_case names in SerialName; only offerId may be absent, decoding to
     * null.
     */
    @Serializable
    data class ClickLoggerData(
        @SerialName("offer_id")
        val offerId: String? = null,
        @SerialName("shop_id")
        val shopId: String,
        @SerialName("segment_id")
        val segmentId: String,
        @SerialName("segment_name")
        val segmentName: String,
        @SerialName("segment_cost_per_click")
        val segmentCpC: String,
        val market: String,
        val currency: String,
        val profiled: String
    )

    suspend fun getShopData(shopId: String): ClickLoggerData?

    suspend fun getOfferData(shopId: String, shopOfferId: String): ClickLoggerData?

    suspend fun getRawOfferData(offerId: String): ClickLoggerData?

    companion object {
        /**
         * Each access constructs a new DefaultClickLoggerDataApi instead of reusing one.
         */
        val default: ClickLoggerDataApi
            get() = DefaultClickLoggerDataApi()
    }
}
