package se.weltania.pricespy.favorites

/**
 * Default used for a list item when none is given: always null.
 */
class FavoriteDetailItemKeyDefault : (Any?) -> Any? {
    /**
     * The argument is ignored, and null is returned for every item.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
