/*
 * Draws a filled circle of radius 14 px inside a ring of radius 24 px at the current drag x and a
 * fixed y. Both use the selected history's color, or the default color when nothing is selected or
 * the index has no color.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Selected point marker for Canvas - draws the marker circles at the selected position
 */
class SelectedPointMarkerDrawer(
  private val colors: Map<Int, Color>,
  private val selected: Int?,
  private val color: Color,
  private val y: Float,
  private val dragX: MutableFloatState,
) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    val currentColor = selected?.let { index -> colors[index] } ?: color
    scope
      .drawCircle(
        color = currentColor,
        radius = 14f,
        center = Offset(GraphStateHelper.currentX(dragX), y),
      )
    // The 5 px stroke spans radii 21.5 to 26.5, which leaves a gap around the inner dot.
    scope
      .drawCircle(
        color = currentColor,
        radius = 24f,
        center = Offset(GraphStateHelper.currentX(dragX), y),
        style = Stroke(5f),
      )
  }
}
