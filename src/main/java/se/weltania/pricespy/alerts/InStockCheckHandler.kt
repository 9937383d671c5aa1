/*
 * Forwards in-stock checkbox changes unchanged to the alert edit view model.
 */
package se.weltania.pricespy.alerts

/**
 * Check handler for inStock
 */
class InStockCheckHandler(
    private val model: AlertEditViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        model.isInStockCheckChange(p1)
    }
}
