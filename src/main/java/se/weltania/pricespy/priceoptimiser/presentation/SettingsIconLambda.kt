/*
 * Draws the three-dot overflow icon in the theme's onPrimary colour, as a composable that callers
 * invoke like a function through the single shared INSTANCE.
 */
package se.weltania.pricespy.priceoptimiser.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R

internal class SettingsIconLambda {
    /**
     * Screen readers announce the price optimiser settings title string for this icon.
     */
    @Composable
    operator fun invoke() =
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = stringResource(id = R.string.price_optimiser_settings_title),
            tint = MaterialTheme.colorScheme.onPrimary,
        )

    companion object {
        internal val INSTANCE = SettingsIconLambda()
    }
}
