/*
 * Toggles the product's favorite list id in a shared state holding a list of ids: the id is
 * removed if present and appended if absent.
 */
package se.weltania.pricespy.favorites

import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.favorites.FavoritesRepo

internal class ToggleFavoriteListAction(
    private val product: FavoritesRepo.FavoriteListContainingProduct,
    private val state: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        // A new list is assigned rather than the old one changed, so the state holder sees a new
        // value.
        state.value = if (state.value.contains(product.favoriteList.id)) {
            state.value.minus(product.favoriteList.id)
        } else {
            state.value.plus(product.favoriteList.id)
        }
    }
}
