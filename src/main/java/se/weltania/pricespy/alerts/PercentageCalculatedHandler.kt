package se.weltania.pricespy.alerts

import java.math.BigDecimal

/**
 * Handles a calculated percentage
 */
class PercentageCalculatedHandler(
    private val model: AlertEditViewModel
) : (BigDecimal) -> Unit {
    override fun invoke(p1: BigDecimal) {
        updateCalculatedPercentage(p1)
    }

    /**
     * Passes the calculated percentage to the view model
     */
    private fun updateCalculatedPercentage(newPercentage: BigDecimal) {
        // The view model gets the number as text, keeping its scale: 12.50 becomes "12.50".
        model.calculatedPercentage(newPercentage.toString())
    }
}
