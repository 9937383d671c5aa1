/*
 * Turns a flow of Int indices into a flow of Boolean load-more signals, with the threshold fixed
 * when the flow is built.
 */
package se.weltania.pricespy.products.physicalstores

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class LoadMoreFlow(
    private val source: Flow<Int>,
    private val threshold: Int,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collection starts a fresh collection of source and emits one Boolean per source
        // value.
        source.collect(
            LoadMoreMapCollector(
                collector = collector,
                threshold = threshold,
            )
        )
    }
}
