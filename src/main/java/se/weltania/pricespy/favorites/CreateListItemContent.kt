/*
 * Draws an 88dp-wide tile for creating a new favorite list: a square card in the primary color
 * with a centered plus icon, above a one-line label. As a LazyItemScope extension it is meant to
 * be emitted as an item of a lazy list or row. The caller's onClick runs when the card is tapped.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.R
import se.weltania.pricespy.view.composables.dimen

@Composable
internal fun LazyItemScope.CreateListItemContent(onClick: () -> Unit) {
    // The column width equals the card size, so a long label is cut off with an ellipsis instead
    // of widening the tile.
    Column(
        modifier = Modifier.width(88.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025)
    ) {
        Card(
            modifier = Modifier.size(88.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primary,
            )
        ) {
            // The click handler sits on the box filling the card rather than on the column, so
            // only the square reacts to taps and the label below does not.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClick() },
                contentAlignment = Alignment.TopStart
            ) {
                // The icon's own Center alignment overrides the box's TopStart default.
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(MaterialTheme.dimen.icon200),
                )
            }
        }
        Text(
            text = stringResource(R.string.favorite_list_button_create),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
