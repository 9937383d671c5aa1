/*
 * Connects detectImageGestures to the shared state through separate callbacks for gesture start,
 * gesture end and each transform delta, with deltas applied in coroutines.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class TransformGestureCollector(
  private val scope: PointerInputScope,
  private val state: ImageGestureState,
) {
  suspend fun collect(coroutineScope: CoroutineScope) {
    detectImageGestures(scope, GestureStartCallback(state), TransformEndCallback(state),
      TransformHandler(state, coroutineScope))
  }
}
