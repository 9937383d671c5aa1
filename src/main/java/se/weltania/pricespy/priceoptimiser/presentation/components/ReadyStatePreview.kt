/*
 * Renders PriceOptimiserContent in a Ready state built from PriceOptimisations mock data.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.runtime.Composable

import se.weltania.pricespy.priceoptimiser.domain.OptimisationType
import se.weltania.pricespy.priceoptimiser.domain.PriceOptimisations
import se.weltania.pricespy.priceoptimiser.domain.ScreenState

@Composable
fun ReadyStatePreview() {
    // The state uses the CHEAPEST type. Of the three show flags, only the price alert dialog is
    // true, and no items are recently dismissed.
    PriceOptimiserContent(
        ScreenState.Ready(
            optimisationType = OptimisationType.CHEAPEST,
            data = PriceOptimisations.mockData,
            showFlagged = false,
            showPriceAlertDialog = true,
            showPriceComparison = false,
            recentlyDismissedItems = emptyList(),
        ),
    )
}
