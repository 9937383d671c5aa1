/*
 * Returns the list state's layout info anew on each call rather than keeping one snapshot.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

class LazyListLayoutInfoGetter(private val state: LazyListState) :
    () -> LazyListLayoutInfo {
    override fun invoke(): LazyListLayoutInfo {
        return state.layoutInfo
    }
}
