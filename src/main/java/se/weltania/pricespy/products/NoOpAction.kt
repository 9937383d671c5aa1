/*
 * A function object that takes no arguments and does nothing when invoked.
 */
package se.weltania.pricespy.products

@Suppress("unused")
private object NoOpAction : () -> Unit {
  override fun invoke() {
    // Intentionally does nothing.
  }
}
