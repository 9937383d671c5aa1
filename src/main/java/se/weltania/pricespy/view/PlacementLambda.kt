/*
 * Places the measured content on a layer, offset by the rounded translation minus boundOffset; the
 * dismiss drag is added to the vertical position only.
 */
package se.weltania.pricespy.view

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

internal class PlacementLambda(
  private val placeable: Placeable,
  private val state: ImageGestureState,
) : (Placeable.PlacementScope) -> Unit {
  override fun invoke(scope: Placeable.PlacementScope) {
    with(scope) {
      placeable.placeWithLayer(
        state.translationX.roundToInt() - state.boundOffset.x,
        state.translationY.roundToInt() - state.boundOffset.y +
          state.dismissDragOffsetY.roundToInt(),
      )
    }
  }
}
