/*
 * Compose preview that draws the properties layout in its default ready state, then a column of
 * two PropertiesItem rows in green text, for viewing in the IDE preview pane.
 */
package se.weltania.pricespy.products.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import se.weltania.pricespy.core.products.PropertiesViewModel

@Preview
@Composable
private fun Content() {

    ProductPropertiesLayout(state = PropertiesViewModel.ScreenState.Ready())

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The two rows differ only in their label text and the Int argument, 1 versus 2.
        PropertiesItem(Modifier, "Test", "Value", 1, false, true, null, textColor = Color.Green)
        PropertiesItem(Modifier, "Sub Test", "Value", 2, false, true, null, textColor = Color.Green)
    }
}
