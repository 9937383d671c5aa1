/*
 * Builds lazy-list keys by passing each index and its item to key.
 */
package se.weltania.pricespy.alerts

class AlertsListItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
