/*
 * Shows a tappable card with a fixed "Check best price" label that passes each tap to the caller's
 * callback, with light and dark previews inside PjTheme.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.view.composables.PjTheme

@Composable
fun PriceOptimiserEntryPoint(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Giving the click to the Card makes its whole surface the tap target, and the caller's
    // modifier positions it.
    Card(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = "Check best price"
        )
    }
}

@Preview
@Composable
fun PriceOptimiserEntryPointPreview() {
    PjTheme {
        PriceOptimiserEntryPoint(onClick = {})
    }
}

/**
 * This preview sets the night UI mode to check PjTheme's dark colours.
 */
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Composable
fun PriceOptimiserEntryPointDarkPreview() {
    PjTheme {
        PriceOptimiserEntryPoint(onClick = {})
    }
}
