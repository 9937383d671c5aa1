/*
 * Function object whose invoke does nothing, for callbacks that need no action.
 */
package se.weltania.pricespy.alerts

object NoOpAction : () -> Unit{
    override fun invoke() {
        // no-op
    }

}
