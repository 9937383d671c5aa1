/*
 * Draws the launch icon in the theme's onPrimary colour, mirrored in right-to-left layouts, as a
 * composable that callers invoke like a function through the single shared INSTANCE.
 */
package se.weltania.pricespy.priceoptimiser.presentation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Launch
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class ShopsFlowLaunchIconLambda {
    /**
     * A null content description makes accessibility services skip the icon, so any spoken label
     * has to come from the surrounding control.
     */
    @Composable
    operator fun invoke() =
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Launch,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary,
        )

    companion object {
        internal val INSTANCE = ShopsFlowLaunchIconLambda()
    }
}
