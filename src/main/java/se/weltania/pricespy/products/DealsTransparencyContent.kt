/*
 * Supplies a column-scoped composable slot showing the deals transparency string as one block of
 * secondary-coloured body text. The block is padded by the theme's spacing050 value and aligned to
 * the top start.
 */
package se.weltania.pricespy.products

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/**
 * Typed as an extension on ColumnScope so it fits a ColumnScope content slot; it ignores the
 * receiver and lays out its own Column.
 */
internal val DealsTransparencyContent: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(MaterialTheme.dimen.spacing050),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.deals_transparency_details),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.customColorScheme.textColorSecondary,
        )
    }
}
