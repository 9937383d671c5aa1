/*
 * Renders one lazy-list entry, picked by index from a mixed items list. A FavoriteList becomes a
 * full-width row whose position changes are animated. An AdDisplayHelper.AdViewConfig becomes an
 * ad container, and any other value draws nothing. The row's callbacks are passed through, with
 * the row click reporting the list's id to onFavoriteIdClick.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.favorites.FavoriteList

@OptIn(ExperimentalFoundationApi::class)
class FavoriteItemContent(
    private val items: List<Any>,
    private val onSelect: (FavoriteList) -> Unit,
    private val onFavoriteListEvent: (FavoriteList) -> Unit,
    private val adDisplayHelper: AdDisplayHelper,
    private val onFavoriteIdClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within 0 until items.size, or the lookup throws before anything is
        // drawn.
        when (val item = items[index]) {
            is FavoriteList -> {
                // animateItemPlacement can only be called inside LazyItemScope, so the modifier is
                // built within the scope passed in and then handed to the row.
                with(scope) {
                    Modifier
                        .fillMaxWidth()
                        .animateItemPlacement()
                }.also { modifier ->
                    favoriteListRow(
                        item = item,
                        onSelect = { onClicked ->
                            onSelect(onClicked)
                        },
                        onFavoriteListEvent = onFavoriteListEvent,
                        modifier = modifier,
                        onClickAction = {
                            onFavoriteIdClick(item.id)
                        },
                    )
                }
            }
            is AdDisplayHelper.AdViewConfig -> AdDisplayHelper.AdViewContainer(adDisplayHelper, item)
            else -> {}
        }
    }
}
