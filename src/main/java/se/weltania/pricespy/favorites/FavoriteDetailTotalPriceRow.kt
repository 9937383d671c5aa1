/*
 * Builds the header row of a favorite list screen from a Ready state. The left column shows the
 * total price sum with a label, and the right side holds sort radios that report a chosen
 * SortField through onSortChange. The row fills the width and pushes its two children to opposite
 * edges.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import se.weltania.pricespy.R
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.user.currencyFormat
import se.weltania.pricespy.view.composables.getCustomColorScheme
import se.weltania.pricespy.view.composables.getDimen

@Composable
fun LazyItemScope.FavoriteDetailTotalPriceRow(
    ready: FavoriteDetailListViewModel.ScreenState.Ready,
    onSortChange: (FavoritesRepo.SortField) -> Unit,
) {
    val themeDimens = MaterialTheme.getDimen()
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = themeDimens.spacing100, vertical = themeDimens.spacing025),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both texts appear only when the favorite list and its total price sum are non-null;
            // otherwise the column stays empty while the sort radios still render.
            ready.favoriteList?.totalPriceSum?.let {
                Text(
                    text = it.toDouble().currencyFormat(),
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = stringResource(R.string.favorite_list_total_price),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.getCustomColorScheme().textColorSecondary
                )
            }
        }
        // Receives the current sort from the state and passes onSortChange through unchanged; the
        // bare Modifier adds no extra layout.
        SortingRadios(
            ready.sort,
            Modifier,
            onSortChange
        )
    }
}
