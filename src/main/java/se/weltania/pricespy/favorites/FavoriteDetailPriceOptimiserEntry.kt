/*
 * Renders the price optimiser entry point as an item inside a lazy list. It is padded on every
 * side by the theme's spacing100 dimension, and taps go to the caller's onClick.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.priceoptimiser.presentation.components.PriceOptimiserEntryPoint
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun LazyItemScope.FavoriteDetailPriceOptimiserEntry(onClick: () -> Unit) {
    val themeDimens = MaterialTheme.getDimen()
    PriceOptimiserEntryPoint(
        onClick,
        modifier = Modifier.padding(all = themeDimens.spacing100)
    )
}
