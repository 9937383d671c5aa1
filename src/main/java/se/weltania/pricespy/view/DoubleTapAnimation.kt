/*
 * Toggles zoom on a double tap: a zoomed image animates back to minSnapScale at zero translation;
 * otherwise it zooms to doubleTapScale around the tapped point.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.geometry.Offset

internal class DoubleTapAnimation(
  private val state: ImageGestureState,
  private val offset: Offset,
) {
  suspend fun animate() {
    val isZoomed = state.isZooming
    val targetScale = if (isZoomed) state.minSnapScale else state.doubleTapScale
    val targetTranslation =
      if (isZoomed) {
        Offset.Zero
      } else {
        state.calculateTargetTranslation(offset) * targetScale
      }
    state.animateScaleTo(targetScale, targetTranslation)
  }
}
