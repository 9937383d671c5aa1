/*
 * A shared callback object whose invocation does nothing.
 */
package se.weltania.pricespy.privacy

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
