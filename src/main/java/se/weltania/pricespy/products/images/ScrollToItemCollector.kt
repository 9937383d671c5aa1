/*
 * Collects list indices from an Int flow. For each emitted index it first passes 1f to setScale
 * and Offset.Zero to setOffset on the shared states, then suspends while the list animates to that
 * item.
 */
package se.weltania.pricespy.products.images

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.flow.FlowCollector

private class ScrollToItemCollector(
    private val listState: LazyListState,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        scrollToItem(value)
    }

    suspend fun scrollToItem(index: Int) {
        scale.setScale(1f)
        offset.setOffset(Offset.Zero)
        listState.animateScrollToItem(index)
    }
}
