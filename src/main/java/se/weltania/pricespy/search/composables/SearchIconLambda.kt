/*
 * Draws the Material search icon at the theme's icon066 size, as a composable that takes no
 * parameters and has no state.
 */
package se.weltania.pricespy.search.composables

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.getDimen

@Composable
internal fun SearchIconLambda() {
    // The content description is null, so accessibility services treat the icon as decorative.
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = null,
        modifier = Modifier.size(MaterialTheme.getDimen().icon066),
    )
}
