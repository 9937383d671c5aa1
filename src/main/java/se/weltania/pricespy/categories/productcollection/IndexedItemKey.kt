/*
 * Key lookup for index-based lazy lists that takes the item at the given index and returns the
 * wrapped function's result for it.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.model.AggregationSectionItem

class IndexedItemKey(
    private val function: (AggregationSectionItem) -> Any,
    private val list: List<AggregationSectionItem>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = function(list[index])
}
