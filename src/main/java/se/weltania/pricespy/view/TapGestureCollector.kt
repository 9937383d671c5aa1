/*
 * Runs Compose tap detection for the image: single taps go to onTap, and double taps launch a zoom
 * toggle in the given coroutine scope; collect suspends while detection runs.
 */
package se.weltania.pricespy.view

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

internal class TapGestureCollector(
  private val scope: PointerInputScope,
  private val onTap: (Offset) -> Unit,
  private val state: ImageGestureState,
) {
  suspend fun collect(coroutineScope: CoroutineScope) {
    scope.detectTapGestures(
      onDoubleTap = DoubleTapHandler(coroutineScope, state),
      onTap = onTap,
    )
  }
}
