/*
 * Takes a nullable list id, name, description and visibility and ignores all four, filling an edit
 * callback slot with no effect.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList

internal object NoOpFavoriteListEditHandler :
    (
    String?,
    String,
    String,
    FavoriteList.Visibility,
) -> Unit {
    override fun invoke(
        listId: String?,
        name: String,
        description: String,
        visibility: FavoriteList.Visibility,
    ) {
        /* Noop favorite list edit handler */
    }
}
