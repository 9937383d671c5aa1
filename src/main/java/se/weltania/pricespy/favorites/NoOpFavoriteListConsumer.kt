/*
 * Accepts a FavoriteList and does nothing, for callers that need a consumer with no behavior.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList

internal object NoOpFavoriteListConsumer :
    (FavoriteList) -> Unit {
    override fun invoke(favoriteList: FavoriteList) {
        /* Noop favorite list consumer */
    }
}
