/*
 * Maps a flow of item indices to end-of-list flags by wrapping each collector in an
 * EndReachedMapper.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EndReachedFlow(
    private val source: Flow<Int>,
    private val listState: LazyListState
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EndReachedMapper(collector, listState))
    }
}
