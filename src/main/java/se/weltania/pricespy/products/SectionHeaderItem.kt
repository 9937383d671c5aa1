/*
 * Shows a section title as a lazy-list item, with top padding taken from the theme's spacing100
 * value.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.dimen

internal class SectionHeaderItem(
    private val title: String,
) {
    @Composable
    fun LazyItemScope.invoke() {
        SectionTitle(
            Modifier.padding(top = MaterialTheme.dimen.spacing100),
            title,
        )
    }
}
