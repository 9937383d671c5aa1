/*
 * Wraps state.onTransformEnd as a no-argument callback for when a transform gesture ends.
 */
package se.weltania.pricespy.view

internal class TransformEndCallback(
  private val state: ImageGestureState,
) : () -> Unit {
  override fun invoke() {
    state.onTransformEnd()
  }
}
