/*
 * Binds one FavoriteList to a click callback, giving a no-argument action that passes that list.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList

internal class FavoriteListClickAction(
    private val onClick: (FavoriteList) -> Unit,
    private val favoriteList: FavoriteList,
) : () -> Unit {
    override fun invoke() {
        onClick(favoriteList)
    }
}
