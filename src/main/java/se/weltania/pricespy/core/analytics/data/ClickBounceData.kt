package se.weltania.pricespy.core.analytics.data

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * The user came back from a shop soon after clicking out to it.
 */
data class ClickBounceData(
    val shopName: String,
    val productId: String,
) : EventData {
    override val eventName = "click_bounce"
    override val parameters: Map<String, Any?> = mapOf("shop_name" to shopName, "product_id" to productId)

    companion object {
        /** A return within this time after the click-out counts as a bounce. */
        val BOUNCE_DELTA_TIME: Duration = 30.seconds
    }
}
