/*
 * Maps each Int index to a Boolean and forwards it to the wrapped collector.
 */
package se.weltania.pricespy.products.physicalstores

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val threshold: Int,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // With threshold 20, indices 19 and above give true; a threshold of 0 or less always gives
        // false.
        collector.emit(threshold > 0 && value >= threshold - 1)
    }
}
