/*
 * Takes a FavoriteList and ignores it, for places that need a list handler with no effect.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList

internal object NoOpFavoriteListHandler :
    (FavoriteList) -> Unit {
    override fun invoke(favoriteList: FavoriteList) {
        /* Noop favorite list handler */
    }
}
