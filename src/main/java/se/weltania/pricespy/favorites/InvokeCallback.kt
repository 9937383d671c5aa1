/*
 * Wraps a lambda in a class; invoking it calls the lambda.
 */
package se.weltania.pricespy.favorites

internal class InvokeCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
