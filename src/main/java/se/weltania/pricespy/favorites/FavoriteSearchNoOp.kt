/*
 * Singleton search callback that ignores its FavoriteSearch: invoke forwards to onSearchSelected,
 * which just returns Unit.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

object FavoriteSearchNoOp : (FavoriteItem.FavoriteSearch) -> Unit {
    override fun invoke(search: FavoriteItem.FavoriteSearch) = onSearchSelected(search)

    fun onSearchSelected(search: FavoriteItem.FavoriteSearch): Unit = Unit
}
