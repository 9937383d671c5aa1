/*
 * Renders one indexed row of a lazy location list. It casts the entry to a LocationItem and draws
 * LocationListItem with a click lambda bound to that item. It adds a divider below the row unless
 * the row is the last entry of allItems.
 */
package se.weltania.pricespy.products.physicalstores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel

private class LocationListItemContent(
    private val items: List<Any?>,
    private val highlighted: Boolean,
    private val allItems: List<Any?>,
    private val onLocationClick: (Int) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An entry that is not a LocationItem throws ClassCastException here.
        val item = items[index] as PhysicalStoresViewModel.ScreenState.Ready.LocationItem
        LocationListItem(
            item = item,
            highlighted = highlighted,
            onClick = LocationListItemClickLambda(
                onLocationClick = onLocationClick,
                item = item,
            ),
        )
        // The divider test uses allItems, not items: with three entries in allItems, indices 0 and
        // 1 get a divider and index 2 does not.
        if (index < allItems.lastIndex) {
            Divider()
        }
    }
}
