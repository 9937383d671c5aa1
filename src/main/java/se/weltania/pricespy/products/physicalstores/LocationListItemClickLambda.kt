/*
 * Click callback bound to one location row; it reports that item's location id to onLocationClick.
 */
package se.weltania.pricespy.products.physicalstores

import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel

internal class LocationListItemClickLambda(
    private val onLocationClick: (Int) -> Unit,
    private val item: PhysicalStoresViewModel.ScreenState.Ready.LocationItem,
) : () -> Unit {
    override fun invoke() {
        // The id is read from the captured item when the click happens.
        onLocationClick(item.location.id)
    }
}
