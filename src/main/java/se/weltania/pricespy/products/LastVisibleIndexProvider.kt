/*
 * Reads the list state's last visible index each time it is invoked, so the result follows the
 * current scroll position.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.lazy.LazyListState
import se.weltania.pricespy.util.getLastVisibleIndex

class LastVisibleIndexProvider(private val state: LazyListState) : () -> Int {
    override fun invoke(): Int = state.getLastVisibleIndex()
}
