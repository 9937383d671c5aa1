/*
 * Wraps a LazyListState as a no-argument function; each call re-reads getLastVisibleIndex from the
 * state rather than caching a value.
 */
package se.weltania.pricespy.products.physicalstores

import androidx.compose.foundation.lazy.LazyListState
import se.weltania.pricespy.util.getLastVisibleIndex

private class LastVisibleIndexSupplier(
    private val listState: LazyListState,
) : () -> Int {
    override fun invoke(): Int {
        return listState.getLastVisibleIndex()
    }
}
