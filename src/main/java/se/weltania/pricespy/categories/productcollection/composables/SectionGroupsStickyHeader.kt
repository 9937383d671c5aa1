/*
 * Supplies a lazy-list item lambda with a LazyItemScope receiver whose body emits no composables.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal val SectionGroupsStickyHeader: @Composable LazyItemScope.() -> Unit = {
}
