/*
 * Exposes the state's isGestureInProgress as a () -> Boolean that is read on every call.
 */
package se.weltania.pricespy.view

internal class GestureInProgressProvider(
  private val state: ImageGestureState,
) : () -> Boolean {
  override fun invoke(): Boolean = state.isGestureInProgress
}
