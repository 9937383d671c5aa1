/*
 * Emits true when the index falls within the last two items: with 20 items, 18 gives true and 17
 * gives false.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class EndReachedMapper(
    private val downstream: FlowCollector<Boolean>,
    private val listState: LazyListState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        downstream.emit(value >= listState.layoutInfo.totalItemsCount - 2)
    }

}
