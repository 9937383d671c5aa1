/*
 * Declares a do-nothing callback object, private and so visible only in this file.
 */
package se.weltania.pricespy.products

private object ProductHeaderFirstNoopAction : () -> Unit {
    override fun invoke() = Unit
}
