/*
 * Holds an item and count, and passes both to the action each time it is invoked.
 */
package se.weltania.pricespy.products

class DeferredItemCallback<T>(
    private val action: (T, Int) -> Unit,
    private val item: T,
    private val count: Int
) : () -> Unit {
    override fun invoke() {
        action(item, count)
    }
}
