package se.weltania.pricespy.start

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.view.composables.ProductsScrollableRow
import se.weltania.pricespy.view.composables.dimen

/**
 * A start page module's products as a horizontally scrolling row of cards. A tap reports the
 * product and its position; a long press (add to compare) too. The action slot, when given, is
 * drawn under each card's texts (the favourite heart, the alert bell).
 */
@Composable
fun ModuleOtherProducts(
    modifier: Modifier = Modifier,
    products: List<ProductDisplayable>,
    productActionSlot: (@Composable ColumnScope.(product: ProductDisplayable, index: Int) -> Unit)? = null,
    onProductClick: (product: ProductDisplayable, index: Int) -> Unit,
    onProductLongClick: (product: ProductDisplayable, index: Int) -> Unit = { _, _ -> },
) {
    ProductsScrollableRow(
        items = products,
        productFromItem = { it },
        modifier = modifier,
        values = PaddingValues(
            start = MaterialTheme.dimen.spacing100,
            end = MaterialTheme.dimen.spacing100,
            bottom = MaterialTheme.dimen.spacing100,
        ),
        bottomColumnSlot = productActionSlot,
        onClick = onProductClick,
        onSecondaryClick = onProductLongClick,
    )
}
