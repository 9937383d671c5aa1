package se.weltania.pricespy.alerts

/**
 * Check change handler for refurbished check
 */
class RefurbishedCheckHandler(
    private val model: AlertEditViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // Holds no state itself; the checked value goes straight to the view model.
        model.isRefurbishedCheckChange(p1)
    }
}
