/*
 * Key function that returns null for every item, serving as a no-key default.
 */
package se.weltania.pricespy.favorites

internal object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
