/*
 * Wraps the Material filled Directions icon in a composable, with no content description, so
 * accessibility services get no label for it.
 */
package se.weltania.pricespy.map

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object DirectionsIconContent {
    @Composable
    fun Content() {
        Icon(Icons.Default.Directions, null)
    }
}
