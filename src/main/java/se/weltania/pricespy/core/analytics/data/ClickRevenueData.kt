/*
 * Describes the analytics event for a revenue-bearing click-out to a shop. The offer factory
 * flattens the tracking scope, the content group, the click logger's data for the offer and the
 * offer's own details into one parameter map. Optional values are added only when present.
 */
package se.weltania.pricespy.core.analytics.data

import se.weltania.pricespy.core.api.rest.clickloggerdata.ClickLoggerDataApi

/**
 * A click-out to a shop that earns revenue, with the shop's click data.
 */
data class ClickRevenueData(
    val scope: RevenueTrackingScope,
    val contentGroup: ContentGroup,
    override val parameters: Map<String, Any?>,
) : EventData {
    override val eventName = "click_revenue"

    /**
     * The parameter map is built once here. Unlike the other events, the constructor takes the map
     * as given.
     */
    companion object {
        fun offer(
            scope: RevenueTrackingScope,
            contentGroup: ContentGroup,
            clickData: ClickLoggerDataApi.ClickLoggerData,
            productId: Any?,
            priceType: Any?,
            condition: Any?,
            stockStatus: Any?,
            hasDeliveryTime: Boolean,
            isDeal: Boolean,
            isMarketplace: Boolean,
            promotionId: Any?,
        ) = ClickRevenueData(
            scope,
            contentGroup,
            buildMap {
                // The scope and content group go in as their raw strings, not their enum names.
                put("scope", scope.raw)
                put("content_group", contentGroup.raw)
                put("shop_id", clickData.shopId)
                // A null offer id leaves the key out instead of adding a null value.
                clickData.offerId?.let { put("offer_id", it) }
                put("segment_id", clickData.segmentId)
                put("segment_name", clickData.segmentName)
                // The value is added only when the cost per click parses as a number: "1.25" gives
                // 1.25, while text that does not parse leaves "value" out.
                clickData.segmentCpC.toDoubleOrNull()?.let { put("value", it) }
                put("currency", clickData.currency)
                put("market", clickData.market)
                // The optional Any? details are sent as their toString text, and only when
                // non-null.
                productId?.let { put("product_id", it.toString()) }
                priceType?.let { put("price_type", it.toString()) }
                condition?.let { put("condition", it.toString()) }
                stockStatus?.let { put("stock_status", it.toString()) }
                // The flags are stored as Booleans, which Analytics.toBundle then writes as the
                // text "true" or "false".
                put("has_delivery_time", hasDeliveryTime)
                put("is_deal", isDeal)
                put("is_marketplace", isMarketplace)
                promotionId?.let { put("promotion_id", it.toString()) }
            },
        )
    }
}
