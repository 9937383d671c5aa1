/*
 * A no-argument composable slot that shows a RotatingLoader using its defaults.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.Composable

import se.weltania.pricespy.view.composables.RotatingLoader

internal val RotatingLoaderContent: @Composable () -> Unit = {
    RotatingLoader()
}
