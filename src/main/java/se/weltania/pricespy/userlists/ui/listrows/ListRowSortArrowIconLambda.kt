/*
 * Draws an arrow that points up when ascending is true and down otherwise. No content description
 * is given, so accessibility services announce nothing for it.
 */
package se.weltania.pricespy.userlists.ui.listrows

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun drawSortDirectionIcon(
    ascending: Boolean,
    ) {
    Icon(
        imageVector = when {
            ascending -> {
                Icons.Default.ArrowDropUp
            }
            else -> {
                Icons.Default.ArrowDropDown
            }
        },
        contentDescription = null,
    )
}
