/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package se.weltania.pricespy.products.physicalstores

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // No-op action
    }
}
