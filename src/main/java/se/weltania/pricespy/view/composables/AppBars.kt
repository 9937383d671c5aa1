package se.weltania.pricespy.view.composables

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

/**
 * Gives the app bars inside it the tool bar colour: surfaces take customColorScheme.toolbar.
 */
@Composable
fun ThemeOverlayAppBar(content: @Composable () -> Unit) {
    val colors = MaterialTheme.colorScheme
    MaterialTheme(
        colorScheme = colors.copy(surface = MaterialTheme.customColorScheme.toolbar),
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes,
        content = content,
    )
}

/**
 * The tool bar colours for a bar holding the search field: the field takes the search bar colour.
 */
@Composable
fun ThemeOverlaySearchAppBar(content: @Composable () -> Unit) {
    val colors = MaterialTheme.colorScheme
    val custom = MaterialTheme.customColorScheme
    MaterialTheme(
        colorScheme = colors.copy(
            surface = custom.toolbar,
            surfaceVariant = custom.searchbarColor,
            onSurfaceVariant = custom.searchBarIcon,
        ),
        typography = MaterialTheme.typography,
        shapes = MaterialTheme.shapes,
        content = content,
    )
}

/** The close button of a tool bar. */
@Composable
fun NavCloseButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = stringResource(R.string.button_close))
    }
}

/** The window insets a modal bottom sheet keeps clear of. */
@OptIn(ExperimentalMaterial3Api::class)
val WindowInsets.Companion.modalBottomSheetInsets: WindowInsets
    @Composable get() = BottomSheetDefaults.windowInsets

@Composable
@JvmName("modalBottomSheetInsetsOf")
fun WindowInsets.Companion.getModalBottomSheetInsets(): WindowInsets = WindowInsets.modalBottomSheetInsets

/** The app's own icons. */
object PricespyIcons {
    val ListAdd: ImageVector
        get() = Icons.AutoMirrored.Filled.PlaylistAdd
}
