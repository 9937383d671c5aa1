package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

/**
 * Maps a list index to the value [content] gives for the item at that index.
 */
class FavoriteDetailItemTypeContent(
    private val content: (FavoriteItem?) -> Any?,
    private val items: List<FavoriteItem?>
) : (Int) -> Any? {
    /**
     * An out-of-range index throws. Null items are passed to content, which may return null.
     */
    override fun invoke(index: Int): Any? {
        return content(items[index])
    }
}
