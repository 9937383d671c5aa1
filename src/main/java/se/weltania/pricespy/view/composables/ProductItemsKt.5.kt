package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.core.uimodel.ProductDisplayable

@Composable
fun ProductsFixedGridRow(
    items: List<ProductDisplayable>,
    modifier: Modifier = Modifier,
    minimumItemCount: Int = items.size,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    topBoxSlot: (@Composable BoxScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    columnSlot: (@Composable ColumnScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    bottomColumnSlot: (@Composable ColumnScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    bottomBoxSlot: (@Composable BoxScope.(ProductDisplayable, position: Int) -> Unit)? = null,
    onClick: (position: Int) -> Unit,
    secondaryClick: (position: Int) -> Unit = { },
    isHighlighted: Boolean = false,
    saveToList: (Int) -> Unit,
) {
    // IntrinsicSize.Max with fillMaxHeight on each item stretches every item to the tallest one's
    // height.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .fillMaxWidth()
            .padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.getDimen().spacing050),
        verticalAlignment = Alignment.Top,
    ) {
        // Slots and callbacks get the item's index in items; a null slot stays null.
        items.forEachIndexed { position, item ->
            ProductGridItem(
                item = item,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),

                topBoxSlot = topBoxSlot?.let { slot -> { p -> slot(p, position) } },
                columnSlot = columnSlot?.let { slot -> { p -> slot(p, position) } },
                bottomColumnSlot = bottomColumnSlot?.let { slot -> { p -> slot(p, position) } },
                bottomBoxSlot = bottomBoxSlot?.let { slot -> { p -> slot(p, position) } },

                onClick = { onClick(position) },
                secondaryClick = { secondaryClick(position) },
                saveToList = { saveToList(position) },
            )
        }
        // Each item has weight 1, so a Spacer weighted by the missing count keeps a short row's
        // items near full-row width. With 2 items and minimumItemCount 4, the Spacer gets weight 2
        // and each item about a quarter of the row. With no items, only the Spacer is laid out.
        if(items.size < minimumItemCount) {
            Spacer(modifier = Modifier.weight((minimumItemCount - items.size).toFloat()))
        }
    }
}
