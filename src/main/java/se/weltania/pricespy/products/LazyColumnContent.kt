/*
 * Supplies a column-scoped composable slot with a scrolling list of ten identical black rounded
 * placeholder boxes, followed by a footer label.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

internal val LazyColumnContent: @Composable ColumnScope.() -> Unit = {
    LazyColumn {
        // repeat runs inside the LazyListScope builder, so it registers ten separate items without
        // keys. Each item is a full-width box 100 dp high, with a corner radius taken from the
        // theme's radiusLarge.
        repeat(10) {
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .background(Color.Black, RoundedCornerShape(MaterialTheme.dimen.radiusLarge))
                )
            }
        }
        // Because this is registered after the loop, the footer is always the eleventh and last
        // item. Its 100 dp bottom padding leaves empty space below the text when the list is
        // scrolled to the end.
        item {
            Text(
                modifier = Modifier
                    .padding(bottom = 100.dp),
                text = "Footer",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.customColorScheme.statusPrimaryActive
            )
        }
    }
}
