/*
 * Turns a Boolean callback into a no-argument action that always passes true.
 */
package se.weltania.pricespy.offerlist

internal class ToggleTrueAction(private val onToggle: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() = onToggle(true)
}
