/*
 * Draws one saved search as a clickable outlined card, with a search icon beside a column holding
 * the search's name and its product-count line. The whole card is the tap target, so onClick fires
 * for a tap anywhere on it, and the composable keeps no state of its own.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteItem
import se.weltania.pricespy.view.composables.customColorScheme
import se.weltania.pricespy.view.composables.dimen

/** A saved search of a favourite list: its name and how many products it finds. */
@Composable
fun FavoriteSearchItem(
    modifier: Modifier = Modifier,
    favorite: FavoriteItem.FavoriteSearch,
    onClick: () -> Unit,
) {
    // The caller's modifier goes on the card itself, not on the inner row, so sizing and outer
    // spacing set by the list wrap the whole clickable card.
    OutlinedCard(onClick = onClick, modifier = modifier) {
        Row(
            modifier = Modifier.padding(MaterialTheme.dimen.spacing100),
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing100),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is decorative: its contentDescription is null, so screen readers announce
            // only the two texts.
            Icon(Icons.Filled.Search, contentDescription = null)
            Column {
                Text(favorite.name, style = MaterialTheme.typography.titleSmall)
                Text(
                    stringResource(R.string.favorites_product_count_label, favorite.productCount),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.customColorScheme.textColorTertiary,
                )
            }
        }
    }
}
