package se.weltania.pricespy.alerts

/**
 * Action that does nothing
 */
object NoOpAction : () -> Unit {
    /**
     * Empty body; being an object, one instance serves every caller.
     */
    override fun invoke() {
    }
}
