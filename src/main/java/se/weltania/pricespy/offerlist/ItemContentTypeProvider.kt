package se.weltania.pricespy.offerlist

/**
 * Reports null as the content type for every valid index.
 */
private class ItemContentTypeProvider(private val items: List<Any>) {
    fun invoke(index: Int): Any? {
        // No content type is used; the lookup still fails for an index outside the list.
        items[index]
        return null
    }
}
