/*
 * Binds one AggregationSectionItem to a click callback, so invoking this no-argument action calls
 * onItemClick with that item.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class ItemClickAction(
    private val onItemClick: (AggregationSectionItem) -> Unit,
    private val item: AggregationSectionItem
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(item)
    }
}
