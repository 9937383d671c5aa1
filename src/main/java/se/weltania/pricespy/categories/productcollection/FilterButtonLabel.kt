/*
 * Composable label for a filter button that reads the product collection screen state on each
 * composition and shows either a small progress indicator or a one-line product count.
 */
package se.weltania.pricespy.categories.productcollection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel

class FilterButtonLabel(private val state: State<ProductCollectionViewModel.ProductCollectionScreenState>) {
    // Shows a spinner while loading, otherwise the number of matching products.
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (state.value.isLoading) {
            // A 16dp size with a 2dp stroke keeps the spinner small enough to sit in the button
            // row.
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            // A missing collection or missing page info falls back to 0, so the zero-count plural
            // form is shown instead.
            val total = state.value.productCollection?.pageInfo?.total ?: 0
            // total serves both as the plural quantity that picks the form and as the string
            // format argument, so a total of 3 selects the form for 3 and inserts "3".
            Text(
                text = pluralStringResource(id = R.plurals.all_show_products_count, total, total.toString()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
