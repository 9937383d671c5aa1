/*
 * Key function for a lazy list that passes each index and the item at that index to keyOf.
 */
package se.weltania.pricespy.products.physicalstores

private class LocationListKeyLambda(
    private val keyOf: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return keyOf(index, items[index])
    }
}
