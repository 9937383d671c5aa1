package se.weltania.pricespy.map

import se.weltania.pricespy.core.products.physicalstores.model.Location

/** A [Location] callback that does nothing. */
internal object IgnoreLocationSelect : (Location) -> Unit {
    /**
     * Any selected location is dropped; nothing is recorded or forwarded.
     */
    override fun invoke(it: Location) { /* Intentionally empty. */ }
}
