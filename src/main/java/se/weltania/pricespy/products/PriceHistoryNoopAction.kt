/*
 * Supplies a single shared zero-argument callback whose invocation does nothing.
 */
package se.weltania.pricespy.products

internal object PriceHistoryNoopAction : () -> Unit {
    override fun invoke() = Unit
}
