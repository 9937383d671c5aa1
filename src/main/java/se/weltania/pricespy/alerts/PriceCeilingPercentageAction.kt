package se.weltania.pricespy.alerts

import java.math.RoundingMode

/**
 * Action for setting the current percentage value from the regular price when the input is empty
 */
class PriceCeilingPercentageAction(
    private val state: AlertEditViewModel.AlertEditScreenState,
    private val model: AlertEditViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Only empty input triggers this; any non-empty value is ignored.
        if (value.isEmpty()) {
            val product = (state as AlertEditViewModel.AlertEditScreenState.Ready).product
            // Rounds the regular price up to a whole number, e.g. 99.01 becomes 100.
            model.percentageValue(product?.price?.regular?.setScale(0, RoundingMode.CEILING).toString())
        }
    }
}
