/*
 * Draws one cell of a horizontal-style strip of favorite lists: an 88dp selectable card with the
 * list's name on one line beneath it. Its type matches a lazy list's per-index item content, so
 * each call looks up the product at that index and reads the shared selectedListIds state. The
 * card's selected flag is recomputed from that state on each recomposition.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.core.favorites.FavoritesRepo
import se.weltania.pricespy.view.composables.dimen

/**
 * selectedListIds is shared with the toggle action; reading its value during composition makes
 * updates redraw this cell.
 */
class FavoriteListItem(
    private val products: List<FavoritesRepo.FavoriteListContainingProduct>,
    private val selectedListIds: MutableState<List<String>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within products, or this throws IndexOutOfBoundsException.
        val product = products[index]
        Column(
            modifier = Modifier.width(88.dp),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.dimen.spacing025),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Selected means this list's id is in selectedListIds; with ids [a, b], list b shows
            // selected and list c does not.
            FavoriteListCardSelectable(
                modifier = Modifier.size(88.dp),
                onSelect = ToggleFavoriteListAction(
                    product = product,
                    state = selectedListIds
                ),
                thumbnail = product.favoriteList.thumbnail,
                selectedForContainingList = product.favoriteList.id in selectedListIds.value
            )
            // Long names end in an ellipsis on one line rather than wrapping within the 88dp
            // column.
            Text(
                text = product.favoriteList.name,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}
