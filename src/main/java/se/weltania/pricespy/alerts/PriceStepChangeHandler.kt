package se.weltania.pricespy.alerts

/**
 * Handles when the price step value is changed
 */
class PriceStepChangeHandler(
    private val model: AlertEditViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The step text is forwarded as typed; no parsing or trimming happens here.
        model.onPriceStepChange(p1)
    }
}
