/*
 * Draws an outlined heart icon followed by the one-line "save" label, and must be called inside a
 * Row so the two are placed horizontally.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.dimen

@Composable
private fun RowScope.ProductHeaderFavoriteButton() {
    // The outlined heart uses the same icon width as the compare button, so both header buttons
    // line up.
    Icon(
        imageVector = Icons.Default.FavoriteBorder,
        contentDescription = null,
        modifier = Modifier.width(MaterialTheme.dimen.icon066),
    )
    // The label cuts off with an ellipsis after one line, so long translations cannot push the row
    // taller; the icon is left unnamed because this text describes it.
    Text(
        text = stringResource(id = R.string.button_save),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelMedium,
    )
}
