/*
 * Lays out the search history header as one horizontal row: a title that takes all leftover width
 * and a clear button at the end that calls onClick.
 */
package se.weltania.pricespy.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.MaterialTextButton
import se.weltania.pricespy.view.composables.getDimen

class SearchHistoryHeaderContent(
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Horizontal padding of spacing100 insets both the title and the button, and both children
        // are centered vertically in the row.
        Row(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.getDimen().spacing100),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title fill whatever width the button leaves, which pushes the
            // button to the end of the row.
            Text(
                text = stringResource(R.string.search_history_title),
                modifier = Modifier
                    .weight(1f),
                style = MaterialTheme.typography.titleSmall
            )
            // The button runs the onClick given at construction, which HistoryStickyHeader passes
            // through from its own constructor.
            MaterialTextButton(
                onClick = onClick,
                content = {
                    Text(text = stringResource(R.string.search_history_clear))
                }
            )
        }
    }
}
