/*
 * Draws the close icon for a message bar, described by a localized string. The RowScope receiver
 * means it can only be called inside a Row.
 */
package se.weltania.pricespy.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

@Composable
fun RowScope.MessageBarCloseIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.button_close)
    )
}
