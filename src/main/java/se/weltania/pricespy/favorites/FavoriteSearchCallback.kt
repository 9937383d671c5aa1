/*
 * Pairs a saved search with its handler; each call to this parameterless function forwards that
 * search.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem.FavoriteSearch

/**
 * Invokes [onAction] with the bound search.
 */
class FavoriteSearchCallback(
    private val onAction: (FavoriteSearch) -> Unit,
    private val search: FavoriteSearch
) : () -> Unit {
    override fun invoke() {
        onAction(search)
    }
}
