package se.weltania.pricespy.search

import se.weltania.pricespy.core.search.model.PopularSearchSuggestion

/**
 * Lazy-list content type lookup. An out-of-range index throws instead of returning null.
 */
class PopularItemContentType(
    private val items: List<PopularSearchSuggestion>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item for the index check only; all items share one content type
        items[index]
        return null
    }
}
