/*
 * Maps each emitted index to true once it reaches the list's last index, which is 4 for five
 * items; an empty list always emits false.
 */
package se.weltania.pricespy.products

import kotlinx.coroutines.flow.FlowCollector

class LastItemVisibleCollector(
    private val collector: FlowCollector<Boolean>,
    private val items: List<Any?>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(items.isNotEmpty() && value >= items.lastIndex)
    }
}
