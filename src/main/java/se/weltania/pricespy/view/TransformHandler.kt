/*
 * Receives centroid, pan and zoom deltas and applies each one to the state in its own coroutine.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TransformHandler(
    private val state: ImageGestureState,
    private val scope: CoroutineScope,
) : (Offset, Offset, Float) -> Unit {
  fun onTransformDelta(centroid: Offset, pan: Offset, zoom: Float) {
    // Transforms are skipped while the dismiss drag has moved the image, so pan and zoom apply
    // only when that offset is zero.
    if (state.dismissDragAbsoluteOffsetY == 0f) {
      scope.launch { TransformLauncher(state, centroid, pan, zoom).transform() }
    }
  }

  override fun invoke(centroid: Offset, pan: Offset, zoom: Float) =
      onTransformDelta(centroid, pan, zoom)
}
