/*
 * Always draws the vertical swap icon without a content description, whatever value enabled has.
 */
package se.weltania.pricespy.userlists.ui.listrows

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun drawSwapVertIcon(
    enabled: Boolean,
    ) {
    Icon(
        imageVector = Icons.Default.SwapVert,
        contentDescription = null,
    )
}
