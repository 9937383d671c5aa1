/*
 * Draws the compare icon followed by its one-line label, and must be called inside a Row so the
 * two sit side by side.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.dimen

@Composable
private fun RowScope.ProductHeaderCompareButton() {
    // The content description is null because the label drawn next to it carries the meaning, so
    // screen readers read the text and skip the icon.
    Icon(
        painter = painterResource(R.drawable.icon_compare_2024),
        contentDescription = null,
        modifier = Modifier.width(MaterialTheme.dimen.icon066),
    )
    // Limiting the label to one line with an ellipsis keeps the button height fixed when a
    // translated word is too long for the row.
    Text(
        text = stringResource(id = R.string.compare),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelMedium,
    )
}
