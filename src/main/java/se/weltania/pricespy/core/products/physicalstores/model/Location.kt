package se.weltania.pricespy.core.products.physicalstores.model

import se.weltania.pricespy.util.LocationUtils

/**
 * A physical shop location: where it is and how far it is from the position the list was
 * searched around.
 */
data class Location(
    val id: Int,
    val address: Address,
    val latitude: Double,
    val longitude: Double,
    val distance: Distance? = null,
    val tag: String? = null,
) {
    companion object {
        val mockData = Location(
            id = 1,
            address = Address.mockData,
            latitude = 59.3326,
            longitude = 18.0649,
            distance = Distance(distanceMeter = 1200.0),
        )
    }
}

data class Address(
    val city: String,
    val streetAddress: String,
    val zipCode: String,
) {
    companion object {
        val mockData = Address(city = "Stockholm", streetAddress = "Drottninggatan 1", zipCode = "111 51")
    }
}

/**
 * A distance in metres; as text it reads in kilometres ("1,2 km", whole kilometres from 10 km).
 */
data class Distance(val distanceMeter: Double) {

    val distanceKm: Double
        get() = distanceMeter / 1000

    override fun toString(): String = "${LocationUtils.displayDistance(distanceKm, false)} km"
}
