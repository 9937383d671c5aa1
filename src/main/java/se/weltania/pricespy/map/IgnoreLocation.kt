package se.weltania.pricespy.map

import se.weltania.pricespy.core.products.physicalstores.model.Location

/** A [Location] callback that does nothing. */
internal object IgnoreLocation : (Location) -> Unit {
    /**
     * Any location passed in, including repeats, is dropped without effect.
     */
    override fun invoke(it: Location) { /* Intentionally empty. */ }
}
