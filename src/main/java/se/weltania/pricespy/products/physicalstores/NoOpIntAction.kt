/*
 * Singleton callback that accepts an Int and ignores it.
 */
package se.weltania.pricespy.products.physicalstores

private object NoOpIntAction : (Int) -> Unit {
    override fun invoke(value: Int) {
        // No-op action
    }
}
