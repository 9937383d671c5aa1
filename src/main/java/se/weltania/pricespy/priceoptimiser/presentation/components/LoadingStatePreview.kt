/*
 * Renders PriceOptimiserContent in the ScreenState.Loading state and supplies no data or flags.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.runtime.Composable

import se.weltania.pricespy.priceoptimiser.domain.ScreenState

@Composable
fun LoadingStatePreview() {
    PriceOptimiserContent(
        ScreenState.Loading,
    )
}
