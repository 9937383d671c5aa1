/*
 * Draws a header inside a Surface, filling it with SearchHistoryHeaderContent and the given click
 * callback.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

class HistoryStickyHeader(
    private val onClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A new SearchHistoryHeaderContent is built and invoked each time the Surface content
        // composes.
        Surface(
            content = { SearchHistoryHeaderContent(
                onClick = onClick
            )() },
        )
    }
}
