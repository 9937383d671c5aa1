package se.weltania.pricespy.core.analytics.data

/**
 * An ad was shown: the network it came from, its value and the placement.
 */
data class AdImpressionData(
    val source: String?,
    val currencyCode: Number?,
    val adName: String,
) : EventData {
    override val eventName = "ad_impression"
    override val parameters: Map<String, Any?> = buildMap {
        put("ad_platform", "appnexus")
        source?.let { put("ad_source", it) }
        currencyCode?.let { put("value", it.toDouble()) }
        put("ad_unit_name", adName)
    }
}
