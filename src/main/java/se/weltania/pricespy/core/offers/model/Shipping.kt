package se.weltania.pricespy.core.offers.model

/**
 * One way of getting an offer to the buyer. deliveryTimes holds the (min, max) delivery days.
 */
data class Shipping(
    val carrier: Carrier? = null,
    val country: String? = null,
    val deliveryTimes: Pair<Int, Int>? = null,
    val deliveryMethod: DeliveryMethod? = null,
    val shippingCost: Double? = null,
) {
    val deliveryDays: Pair<Int, Int>?
        get() = deliveryTimes

    data class Carrier(
        val name: String,
        val logo: String? = null,
    )

    enum class DeliveryMethod {
        HOME,
        INSTORE_PICKUP,
        MAILBOX,
        PACKAGE_LOCKER,
        SERVICE_POINT,
    }
}
