/*
 * Supplies a lazy-list item lambda that draws one Material 3 Divider, the same body as
 * SectionGroupsDividerItem.
 */
package se.weltania.pricespy.categories.productcollection.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable

internal val SectionGroupsTrailingDivider: @Composable LazyItemScope.() -> Unit = {
    Divider()
}
