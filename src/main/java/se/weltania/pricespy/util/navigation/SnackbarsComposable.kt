package se.weltania.pricespy.util.navigation

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import se.weltania.pricespy.start.WeltaniaSnackbars

/**
 * Hands each snackbar to WeltaniaSnackbars for drawing and adds no logic of its own.
 */
@Composable
fun renderSnackbar(snackbarData: SnackbarData) {
    WeltaniaSnackbars(snackbarData)
}
