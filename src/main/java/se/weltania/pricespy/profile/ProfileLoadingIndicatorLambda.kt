/*
 * Draws a circular progress indicator padded by the theme's spacing025 dimension, and its invoke
 * operator lets callers use it like a composable function.
 */
package se.weltania.pricespy.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.view.composables.dimen

internal object ProfileLoadingIndicatorLambda {
    @Composable
    operator fun invoke() {
        CircularProgressIndicator(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing025)
        )
    }
}
