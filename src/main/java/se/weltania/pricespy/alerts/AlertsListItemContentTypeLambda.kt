package se.weltania.pricespy.alerts

/**
 * Every index maps to null; an out-of-range index still throws.
 */
class AlertsListItemContentTypeLambda(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items share a single content type; the lookup still checks the index.
        items[index]
        return null
    }
}
