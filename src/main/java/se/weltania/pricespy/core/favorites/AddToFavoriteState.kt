/*
 * States of the add-to-favorites flow, as a sealed interface so a when over them can be
 * exhaustive. Several states carry callbacks (create, save, openListEditor, setAlert) that the
 * consumer calls to move to the next step. The payloads range from a loading marker, to the lists
 * that already contain the product, to the product added to the default list.
 */
package se.weltania.pricespy.core.favorites

import se.weltania.pricespy.core.uimodel.ProductDisplayable

public sealed interface AddToFavoriteState {

    data object Loading : AddToFavoriteState

    public data class Favorites(
        val productName: String,
        val favoriteLists: List<FavoritesRepo.FavoriteListContainingProduct>,
        val create: () -> Unit,
        val save: (List<String>) -> Unit,
    ) : AddToFavoriteState

    public data class AddedToFavorite(val isInListIds: List<String>) : AddToFavoriteState

    public data class OneClickAddedToDefaultList(
        val addedProduct: ProductDisplayable,
        val favoriteList: FavoriteList?,
        val openListEditor: () -> Unit,
        val setAlert: () -> Unit,
    ) : AddToFavoriteState

    public data class NoFavorites(val create: () -> Unit) : AddToFavoriteState
    public data class CreateFavorite(val save: (listId: String?, name: String, description: String, visibility: FavoriteList.Visibility) -> Unit) : AddToFavoriteState
}
