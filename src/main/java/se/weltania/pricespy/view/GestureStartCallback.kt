/*
 * Wraps state.onGestureStart as a no-argument callback for gesture detection.
 */
package se.weltania.pricespy.view

internal class GestureStartCallback(
  private val state: ImageGestureState,
) : () -> Unit {
  override fun invoke() {
    state.onGestureStart()
  }
}
