/*
 * Works like FavoriteListClickAction: it fixes one FavoriteList and hands it to onClick on every
 * invoke.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList

internal class FavoriteListSecondaryClickAction(
    private val onClick: (FavoriteList) -> Unit,
    private val favoriteList: FavoriteList,
) : () -> Unit {
    override fun invoke() {
        onClick(favoriteList)
    }
}
