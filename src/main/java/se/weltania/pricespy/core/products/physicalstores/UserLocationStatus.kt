package se.weltania.pricespy.core.products.physicalstores

/**
 * What is known of the user's position. Only [PermissionGranted] carries a position (latitude to
 * longitude); otherwise the list is searched around the site's default place.
 */
sealed class UserLocationStatus {
    data class PermissionGranted(val location: Pair<Double, Double>) : UserLocationStatus()

    /** Location is allowed but the device has no position yet. */
    object PositionMissing : UserLocationStatus()

    /** Location is not allowed, or the user chose the default place. */
    object PermissionDenied : UserLocationStatus()

    companion object {
        /** The status for a permission answer and the device's last known position. */
        fun of(granted: Boolean, position: Pair<Double, Double>?): UserLocationStatus = when {
            !granted -> PermissionDenied
            position == null -> PositionMissing
            else -> PermissionGranted(position)
        }
    }
}

/** The place to search around: the user's position, else the site's default place. */
internal fun UserLocationStatus.searchCenter(): Pair<Double, Double> =
    (this as? UserLocationStatus.PermissionGranted)?.location
        ?: se.weltania.pricespy.user.LocaleInfo.getSite()?.defaultLatLng?.let { it.latitude to it.longitude }
        ?: (0.0 to 0.0)
