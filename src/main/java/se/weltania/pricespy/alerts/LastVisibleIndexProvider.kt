/*
 * Function object that returns the list's last visible index through getLastVisibleIndex, read
 * fresh on each call.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListState
import se.weltania.pricespy.util.getLastVisibleIndex

class LastVisibleIndexProvider(private val listState: LazyListState) : () -> Int {
    override fun invoke(): Int = listState.getLastVisibleIndex()
}
