package se.weltania.pricespy.search

/**
 * Content type lookup that returns null for every index. An out-of-range index throws.
 */
class HistoryItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reads the item for the index check only; all items share one content type
        items[index]
        return null
    }
}
