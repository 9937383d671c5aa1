/*
 * Draws a tappable row that pairs a filled icon button with a text label. The ImageVector overload
 * turns the vector into a painter and hands everything else to the Painter overload, which builds
 * the layout. The isError flag turns both the icon tint and the label text to the theme's error
 * color.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview

/**
 * rememberVectorPainter keeps one painter for the icon across recompositions; the other arguments
 * pass through unchanged.
 */
@Composable
public fun BottomSheetButton(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    label: String,
    isError: Boolean = false,
    onClick: () -> Unit = {},
) = BottomSheetButton(
    modifier = modifier,
    iconPainter = rememberVectorPainter(icon),
    label = label,
    isError = isError,
    onClick = onClick,
)

@Composable
public fun BottomSheetButton(
    modifier: Modifier = Modifier,
    iconPainter: Painter,
    label: String,
    isError: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The row and the icon button below both get the same onClick, so tapping the icon or the rest
    // of the row runs the same action.
    Row(
        modifier = modifier
            .clickable(onClick = { onClick() })
            .padding(MaterialTheme.dimen.spacing025),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing050),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        MaterialSolidIconOnlyButton(
            onClick = onClick,
            colors =
            IconButtonDefaults.iconButtonColors(
                containerColor = MaterialTheme.customColorScheme.backgroundStrong,
            ),
        ) {
            // Outside the error state the icon uses onPrimaryContainer, which sits on the
            // backgroundStrong container set above.
            val iconColor = if (isError) {
                MaterialTheme.colorScheme.error
            } else {
                MaterialTheme.colorScheme.onPrimaryContainer
            }
            Icon(
                painter = iconPainter,
                contentDescription = null,
                tint = iconColor,
            )
        }
        Text(
            text = label,
            color = if (isError) MaterialTheme.colorScheme.error else Color.Unspecified,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
@Preview(showBackground = true)
fun BottomSheetButton_Preview() {
    PjTheme {
        // The preview keeps the defaults, so isError is false and onClick does nothing.
        BottomSheetButton(
            icon = PricespyIcons.ListAdd,
            label = "Copy to list",
        )
    }
}
