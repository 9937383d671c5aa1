package se.weltania.pricespy.alerts

/**
 * Handles when the price step checkbox is checked
 */
class PriceStepCheckedHandler(
    private val model: AlertEditViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Forwards the new checked value as given, rather than toggling previous state.
        model.onPriceStepChecked(p1)
    }
}
