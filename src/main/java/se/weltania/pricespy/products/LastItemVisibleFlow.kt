/*
 * Wraps an index flow so each collector receives, for every emitted index, whether the last item
 * of the list has been reached.
 */
package se.weltania.pricespy.products

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastItemVisibleFlow(
    private val source: Flow<Int>,
    private val items: List<Any?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LastItemVisibleCollector(collector, items))
    }
}
