package se.weltania.pricespy.favorites

/**
 * RunCallbackAction class invokes callback with zero arguments
 */
class RunCallbackAction(private val onDismiss: () -> Unit) : () -> Unit {
    /**
     * Each call runs onDismiss once, with no sheet hiding first.
     */
    override fun invoke() {
        onDismiss()
    }
}
