/*
 * Wraps Material3's Snackbar for a host's SnackbarData, adding the theme's small inset and the
 * inverse surface, text and action colours.
 */
package se.weltania.pricespy.start

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.dimen

/**
 * The app's snackbar: the message with its action, in the theme's inverse colours.
 */
@Composable
fun WeltaniaSnackbars(snackbarData: SnackbarData) {
    // The message, the action and their behaviour all come from snackbarData; this call only sets
    // padding and colours.
    Snackbar(
        snackbarData = snackbarData,
        modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
        containerColor = MaterialTheme.colorScheme.inverseSurface,
        contentColor = MaterialTheme.colorScheme.inverseOnSurface,
        actionColor = MaterialTheme.colorScheme.inversePrimary,
    )
}
