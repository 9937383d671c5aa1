/*
 * Draws a back-arrow icon button for a row slot, and tapping it calls onBack. The arrow is
 * auto-mirrored, so it flips in right-to-left layouts. A string resource gives it its
 * accessibility label.
 */
package se.weltania.pricespy.alerts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

class NavigationIconContent(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        IconButton(onClick = onBack) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.content_description_back)
            )
        }
    }
}
