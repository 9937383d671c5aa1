/*
 * Passes Boolean signals through and calls onLoadMore for each true value.
 */
package se.weltania.pricespy.products.physicalstores

import kotlinx.coroutines.flow.FlowCollector

private class LoadMoreCollector(
    private val enabled: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // enabled is fixed per instance, so a disabled collector ignores every signal.
        if (value && enabled) {
            onLoadMore()
        }
    }
}
