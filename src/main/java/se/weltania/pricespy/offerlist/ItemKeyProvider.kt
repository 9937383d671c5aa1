/*
 * Gives a lazy-list key per index by passing the index and its item to key.
 */
package se.weltania.pricespy.offerlist

private class ItemKeyProvider(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) {

    fun invoke(index: Int): Any {
        return key.invoke(
            index,
            items[index],
        )
    }
}
