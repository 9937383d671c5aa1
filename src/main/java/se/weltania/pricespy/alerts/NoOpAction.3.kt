/*
 * A shared singleton callback that does nothing, for slots that require an action.
 */
package se.weltania.pricespy.alerts

object NoOpAction :
    () -> Unit {
    override fun invoke() {
    }
}
