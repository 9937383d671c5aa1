/*
 * A shared zero-argument callback that does nothing when invoked.
 */
package se.weltania.pricespy.start

object NoOpAction : () -> Unit {
    override fun invoke() {
        return
    }
}
