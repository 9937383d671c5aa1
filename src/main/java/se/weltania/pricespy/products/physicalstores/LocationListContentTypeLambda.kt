/*
 * Gives every list index the content type null.
 */
package se.weltania.pricespy.products.physicalstores

private class LocationListContentTypeLambda(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items.
        items[index]
        return null
    }
}
