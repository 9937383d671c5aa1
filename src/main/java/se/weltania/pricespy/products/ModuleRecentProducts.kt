/*
 * Wraps ProductsScrollableRow in a Surface to display a list of already-displayable products.
 * Click and long-click callbacks are forwarded with the item and its index, and optional per-item
 * content goes into the row's bottom column slot.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.ProductsScrollableRow
import se.weltania.pricespy.view.composables.dimen

/**
 * By default the padding is spacing100 on the start, end and bottom edges, with zero at the top.
 * The onLongClick callback reaches the row as its secondary click.
 */
@Composable
fun ModuleRecentProducts(
    modifier: Modifier = Modifier,
    products: List<ProductDisplayable>,
    values: PaddingValues = PaddingValues(
        start = MaterialTheme.dimen.spacing100,
        end = MaterialTheme.dimen.spacing100,
        bottom = MaterialTheme.dimen.spacing100,
    ),
    itemContent: (@Composable ColumnScope.(ProductDisplayable, Int) -> Unit)? = null,
    onProductClick: (ProductDisplayable, Int) -> Unit,
    onLongClick: (ProductDisplayable, Int) -> Unit,
) {
    Surface(modifier = modifier) {
        // Items are already displayable, so the mapping is identity.
        ProductsScrollableRow(
            items = products,
            productFromItem = { it },
            values = values,
            bottomColumnSlot = itemContent,
            onClick = onProductClick,
            onSecondaryClick = onLongClick,
        )
    }
}
