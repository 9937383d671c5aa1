package se.weltania.pricespy.alerts

/**
 * Handles setting the new price percentage value
 */
class PercentageValueHandler(
    private val model: AlertEditViewModel
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Passes the raw text unchanged, including empty input; nothing is parsed here.
        model.percentageValue(p1)
    }
}
