/*
 * Returns null for every item, whatever is passed in.
 */
package se.weltania.pricespy.favorites

class NullItemTypeProvider : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
