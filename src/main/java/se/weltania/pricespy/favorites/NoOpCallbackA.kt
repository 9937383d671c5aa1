/*
 * Stateless singleton callback taking no arguments; invoking it has no effect.
 */
package se.weltania.pricespy.favorites

object NoOpCallbackA : () -> Unit {
    override fun invoke() = Unit
}
