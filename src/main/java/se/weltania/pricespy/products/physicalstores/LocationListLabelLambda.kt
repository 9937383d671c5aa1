/*
 * Composable item-scope lambda that shows the fixed label through LocationListLabel and ignores
 * its LazyItemScope argument.
 */
package se.weltania.pricespy.products.physicalstores

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class LocationListLabelLambda(
    private val label: String,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        LocationListLabel(text = label)
    }
}
