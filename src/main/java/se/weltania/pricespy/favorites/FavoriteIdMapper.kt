/*
 * Keys entries: a FavoriteList by its id, anything else by a new random UUID each call.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteList
import java.util.UUID

class FavoriteIdMapper : (Any) -> Any {
    override fun invoke(item: Any) = when (item) {
        is FavoriteList -> item.id
        else -> UUID.randomUUID()
    }
}
