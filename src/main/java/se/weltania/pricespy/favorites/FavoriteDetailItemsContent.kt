/*
 * Renders one row of a lazy list of favorites by index, choosing the composable from the runtime
 * type of the element in a mixed list. Product rows get a card whose five handlers are each bound
 * to that product, plus alert data looked up by product id in the ready screen state. Search rows
 * get a padded full-width item, and ad configs go to the ad container. An instance serves as the
 * item content lambda, taking the item scope and index.
 */
package se.weltania.pricespy.favorites

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import se.weltania.pricespy.ad.AdDisplayHelper
import se.weltania.pricespy.core.favorites.FavoriteDetailListViewModel
import se.weltania.pricespy.core.favorites.FavoriteItem
import se.weltania.pricespy.view.composables.getDimen

class FavoriteDetailItemsContent(
    private val items: List<Any>,
    private val screenState: FavoriteDetailListViewModel.ScreenState.Ready,
    private val adDisplayHelper: AdDisplayHelper,
    private val onProduct: (FavoriteItem.FavoriteProduct) -> Unit,
    private val onProductAction: (FavoriteItem.FavoriteProduct) -> Unit,
    private val onProductId: (String) -> Unit,
    private val onProductIdAction: (String) -> Unit,
    private val onProductLongPress: (FavoriteItem.FavoriteProduct) -> Unit,
    private val onSearch: (FavoriteItem.FavoriteSearch) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must be inside the bounds of items or the lookup throws; an element of any
        // other type matches no branch, so the row renders nothing.
        when (val item = items[index]) {
            is FavoriteItem.FavoriteProduct -> {
                // Each wrapper captures this item, so a tap, long press, share or alert edit on
                // one card always reports its own product and never a neighbour's.
                FavoriteItemCard(
                    favoriteProduct = item,
                    onClick = FavoriteProductCallback(onProduct, item),
                    settings = FavoriteProductActionCallback(onProductAction, item),
                    share = FavoriteProductIdCallback(onProductId, item),
                    editAlert = FavoriteProductIdActionCallback(onProductIdAction, item),
                    onLongClick = FavoriteProductLongPressCallback(onProductLongPress, item),
                    alerts = screenState.productIdToAlert[item.product.id],
                )
            }

            is FavoriteItem.FavoriteSearch -> {
                FavoriteSearchItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.getDimen().spacing050),
                    favorite = item,
                    onClick = FavoriteSearchCallback(onSearch, item),
                )
            }

            is AdDisplayHelper.AdViewConfig -> {
                AdDisplayHelper.AdViewContainer(adDisplayHelper, item)
            }
        }
    }
}
