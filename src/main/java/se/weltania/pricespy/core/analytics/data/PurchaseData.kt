package se.weltania.pricespy.core.analytics.data

data class PurchaseData(
    val value: Double?,
    val currency: String,
) : EventData {

    override val eventName = "purchase"

    override val parameters: Map<String, Any?> = buildMap {
        // The value is only sent when it is present.
        if (value != null) {
            put("value", value)
        }
        // currency is always sent, even when value is left out.
        put("currency", currency)
    }
}
