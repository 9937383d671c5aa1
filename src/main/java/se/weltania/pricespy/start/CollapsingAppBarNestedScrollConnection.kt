/*
 * Nested scroll connection that also exposes the app bar's maximum height and current offset as
 * mutable values.
 */
package se.weltania.pricespy.start

import androidx.compose.runtime.Stable
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection

@Stable
interface CollapsingAppBarNestedScrollConnection : NestedScrollConnection {
    var appBarMaxHeight: Float
    var appBarOffset: Float
}
