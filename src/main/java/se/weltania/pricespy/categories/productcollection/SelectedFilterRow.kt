/*
 * Adds one lazy-row entry per selected filter item and wraps each in AnimatedBoxRow with the
 * shared list state, where a FilterChip reports its own item on click.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem
import se.weltania.pricespy.view.composables.AnimatedBoxRow

class SelectedFilterRow(
    private val selections: Set<AggregationSectionItem>,
    private val state: LazyListState,
    private val onItemClick: (AggregationSectionItem) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        // Copying the set to a list gives index access, and the order follows the set's iteration
        // order.
        val selectedItems = selections.toList()
        lazyRow.items(
            count = selectedItems.size,
            key = null,
            contentType = { null },
        ) { index ->
            val item = selectedItems[index]
            AnimatedBoxRow(state) {
                FilterChip(
                    item = item,
                    onClick = { onItemClick(item) }
                )
            }
        }
    }
}
