package se.weltania.pricespy.view.composables

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.alerts.AlertEditViewModel
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.uimodel.ProductDisplayable

@Preview
@Composable
fun ProductsFixedGridRowPreview() {
    PjTheme {
        Row(
            Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
            verticalAlignment = Alignment.Top,
        ) {
            // Unlike ProductsScrollableRow, this row sets no IntrinsicSize height, so cards of
            // different heights keep their own and are top-aligned.
            listOf(
                productPreviewDisplayable(1),
                productPreviewDisplayable(2),
                productPreviewDisplayable(3),
                productPreviewDisplayable(4),
            ).forEach { displayable ->
                ProductGridItem(
                    displayable,
                    Modifier.width(dimensionResource(id = R.dimen.product_card_width)),
                )
            }
        }
    }
}

/**
 * Renders a horizontally scrollable row of product cards with optional per-item slots.
 * The row takes the height of its tallest item.
 */
@Composable
fun <T> ProductsScrollableRow(
    items: List<T>,
    productFromItem: (T) -> ProductDisplayable,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    topBoxSlot: (@Composable BoxScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    topColumnSlot: (@Composable ColumnScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    bottomColumnSlot: (@Composable ColumnScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    bottomBoxSlot: (@Composable BoxScope.(ProductDisplayable, index: Int) -> Unit)? = null,
    onClick: (T, index: Int) -> Unit,
    onSecondaryClick: (T, index: Int) -> Unit = { _, _ -> },
    onCallback: (Product) -> Unit = {},
) {
    // Remembered so the scroll offset survives recomposition of this row.
    val scrollState = rememberScrollState()
    Row(
        modifier = modifier
            .horizontalScroll(scrollState)
            // Every item gets the height of the tallest one.
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(values),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.Top,
    ) {
        // The index handed to slots and click handlers is the item's position in items. An empty
        // list gives an empty row.
        items.forEachIndexed { index, item ->
            val displayable = productFromItem(item)
            // Each slot is wrapped only when the caller supplied one, so ProductGridItem still
            // gets null for absent slots rather than an empty lambda. The wrapper fixes the index
            // of this item.
            ProductGridItem(
                displayable,
                Modifier.width(dimensionResource(id = R.dimen.product_card_width)),
                topBoxSlot = if (topBoxSlot == null) null else { disp -> topBoxSlot(disp, index) },
                topColumnSlot = if (topColumnSlot == null) null else { disp -> topColumnSlot(disp, index) },
                bottomColumnSlot = if (bottomColumnSlot == null) null else { disp -> bottomColumnSlot(disp, index) },
                bottomBoxSlot = if (bottomBoxSlot == null) null else { disp -> bottomBoxSlot(disp, index) },
                onClick = { onClick(item, index) },
                onSecondaryClick = { onSecondaryClick(item, index) },
                onCallback = { onCallback(productFromItem(item).asProduct()) },
            )
        }
    }
}

/**
 * Reading State.value inside composition subscribes the caller, so it recomposes when the state
 * changes.
 */
fun readAlertScreenState(state: State<AlertEditViewModel.AlertEditScreenState>): AlertEditViewModel.AlertEditScreenState = state.value
fun readFlag(state: MutableState<Boolean>): Boolean = state.value
/**
 * Assigning value notifies every reader of this state, which then recomposes.
 */
fun writeFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
