/*
 * Collects lazy list layout snapshots and passes each one's item count, with the shared count
 * state, to setVisibleIndex.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

class TotalItemCountCollector(private val count: MutableIntState) :
    FlowCollector<LazyListLayoutInfo> {

    override suspend fun emit(value: LazyListLayoutInfo) {
        updateItemCount(value)
    }

    private suspend fun updateItemCount(layoutInfo: LazyListLayoutInfo) {
        // totalItemsCount counts every item in the list, not only the visible ones.
        setVisibleIndex(count, layoutInfo.totalItemsCount)
    }
}
