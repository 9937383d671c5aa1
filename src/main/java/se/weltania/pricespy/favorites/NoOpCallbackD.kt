/*
 * Stateless singleton callback taking no arguments; invoking it has no effect.
 */
package se.weltania.pricespy.favorites

object NoOpCallbackD : () -> Unit {
    override fun invoke() = Unit
}
