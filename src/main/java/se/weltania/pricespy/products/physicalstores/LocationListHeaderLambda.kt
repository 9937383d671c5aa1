/*
 * Adapts LocationListHeader into a composable item-scope lambda. It forwards the two action
 * callbacks and the enabled flag captured at construction. The LazyItemScope argument is not used.
 */
package se.weltania.pricespy.products.physicalstores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class LocationListHeaderLambda(
    private val onFirstAction: () -> Unit,
    private val onSecondAction: () -> Unit,
    private val isEnabled: Boolean,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LocationListHeader(
            onFirstAction = onFirstAction,
            onSecondAction = onSecondAction,
            isEnabled = isEnabled,
        )
    }
}
