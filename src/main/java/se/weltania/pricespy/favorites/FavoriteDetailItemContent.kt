package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

/**
 * Maps a list index to the non-null value [content] gives for the item at that index.
 */
class FavoriteDetailItemContent(
    private val content: (FavoriteItem?) -> Any,
    private val items: List<FavoriteItem?>
) : (Int) -> Any {
    /**
     * index must fall within items, or the lookup throws. Null items still reach content.
     */
    override fun invoke(index: Int): Any {
        return content(items[index])
    }
}
