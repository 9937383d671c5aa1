/*
 * Draws the optimiser's plan choice cards and its disclaimer card. OptimisationTypeCard shows a
 * plan's total in the user's currency format and its shop count, and it marks the chosen plan only
 * through its border. Disclaimer shows the disclaimer text with a button that hands the dismissal
 * to its caller.
 */
package se.weltania.pricespy.priceoptimiser.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.priceoptimiser.domain.OptimisationType
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/** One of the two plans to choose: its name, total and number of shops; outlined while [selected]. */
@Composable
fun OptimisationTypeCard(
    title: String,
    type: OptimisationType,
    totalPriceSum: Double,
    shopCount: Int,
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // When selected, the card gets a 2 dp border in the primary colour; otherwise it gets a 1 dp
    // border in the theme's outline colour.
    OutlinedCard(
        onClick = onClick,
        modifier = modifier,
        border = BorderStroke(
            width = if (selected) 2.dp else 1.dp,
            color = if (selected) MaterialTheme.customColorScheme.primary else MaterialTheme.colorScheme.outline,
        ),
    ) {
        Column(Modifier.padding(MaterialTheme.dimen.spacing100), verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(currencyFormat(totalPriceSum), style = MaterialTheme.typography.titleLarge)
            // shopCount is passed twice: once to choose the plural form for the locale, and once
            // as the format argument that fills the text.
            Text(
                pluralStringResource(R.plurals.price_optimiser_shop_count, shopCount, shopCount),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.customColorScheme.textColorSecondary,
            )
        }
    }
}

/** What the plans rest on (the shops' listed prices), with a button that hides it for good. */
@Composable
fun Disclaimer(onInfoClick: () -> Unit, modifier: Modifier = Modifier) {
    // The width is filled before the top padding is applied, so the padding works as a margin
    // above the card rather than shrinking it.
    Card(modifier = modifier.fillMaxWidth().padding(top = MaterialTheme.dimen.spacing100)) {
        Column(Modifier.padding(MaterialTheme.dimen.spacing100)) {
            Text(stringResource(R.string.price_optimiser_optimisation_disclaimer), style = MaterialTheme.typography.bodyMedium)
            // The button only reports the tap; hiding the card is left to onInfoClick.
            MaterialTextButton(onClick = onInfoClick) { Text(stringResource(R.string.price_optimiser_optimisation_disclaimer_dismiss)) }
        }
    }
}
