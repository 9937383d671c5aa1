/*
 * Callback that reports a physical store row click with its type and location.
 */
package se.weltania.pricespy.util

import se.weltania.pricespy.api.model.store.Location

interface PhysicalRowListener {
    fun onPhysicalRowListener(type: PhysicalRowClickType, location: Location)
}
