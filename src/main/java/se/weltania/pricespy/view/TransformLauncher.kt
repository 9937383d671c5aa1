/*
 * Holds one transform delta so it can be applied through state.onTransform from inside a
 * coroutine.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset

internal class TransformLauncher(
  private val state: ImageGestureState,
  private val centroid: Offset,
  private val pan: Offset,
  private val zoom: Float,
) {
  suspend fun transform() {
    state.onTransform(centroid, pan, zoom)
  }
}
