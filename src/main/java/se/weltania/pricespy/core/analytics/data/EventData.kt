package se.weltania.pricespy.core.analytics.data

/**
 * One analytics event: its name and parameters.
 */
interface EventData {
    val eventName: String
    val parameters: Map<String, Any?>?
}
