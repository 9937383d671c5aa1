/*
 * Runs onEnd for a true flag only when the list has items and loading, which is fixed at
 * construction, was false. Without the item check, an empty list would compare against -2 and
 * always count as end reached.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class ScrollEndCollector(
    private val listState: LazyListState,
    private val loading: Boolean,
    private val onEnd: () -> Unit
) : FlowCollector<Boolean> {
    suspend fun onReachedEnd(
        endReached: Boolean
    ) {
        if (endReached && listState.layoutInfo.totalItemsCount > 0 && !loading) {
            onEnd()
        }
    }

    override suspend fun emit(value: Boolean) {
        onReachedEnd(value)
    }

}
