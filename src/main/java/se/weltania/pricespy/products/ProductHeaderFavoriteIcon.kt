/*
 * Draws only the outlined heart icon at the shared icon width, with no text beside it.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.dimen

@Composable
private fun ProductHeaderFavoriteIcon() {
    // The content description is null, so accessibility services are given no name for this lone
    // icon.
    Icon(
        imageVector = Icons.Default.FavoriteBorder,
        contentDescription = null,
        modifier = Modifier.width(MaterialTheme.dimen.icon066),
    )
}
