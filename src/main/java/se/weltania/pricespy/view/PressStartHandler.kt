/*
 * On press, marks a gesture as started and records the pointer's uptime and position in the state.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.input.pointer.PointerInputChange

internal class PressStartHandler(
  private val state: ImageGestureState,
) : (PointerInputChange) -> Unit {
  fun onPressStart(change: PointerInputChange) {
    state.onGestureStart()
    state.addPosition(change.uptimeMillis, change.position)
  }

  override fun invoke(change: PointerInputChange) = onPressStart(change)
}
