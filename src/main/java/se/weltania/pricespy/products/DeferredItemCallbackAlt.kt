/*
 * Holds an untyped, possibly null item and a count, and passes both to the action each time it is
 * invoked.
 */
package se.weltania.pricespy.products

class DeferredItemCallbackAlt(
    private val action: (Any?, Int) -> Unit,
    private val item: Any?,
    private val count: Int
) : () -> Unit {
    override fun invoke() {
        action(item, count)
    }
}
