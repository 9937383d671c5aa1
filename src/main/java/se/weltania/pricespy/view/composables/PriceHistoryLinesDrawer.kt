/*
 * Draws the main price history as a thick line and each entry of histories as a thin line, all on
 * one shared scale. It also stores the coordinates of the active line in points. When nothing is
 * selected, the main line is active and drawn at full color. When an index is selected, the main
 * line and the other histories are faded to alpha, and the selected history's coordinates go to
 * points.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import se.weltania.pricespy.core.products.model.PriceHistory

/**
 * Price history lines drawer for Canvas - draws all price history lines
 */
class PriceHistoryLinesDrawer(
  private val maxValue: Double,
  private val minValue: Double,
  private val topPadding: Double,
  private val bottomPadding: Double,
  private val history: PriceHistory,
  private val scaleX: Float,
  private val startTime: Long,
  private val selected: Int?,
  private val color: androidx.compose.ui.graphics.Color,
  private val alpha: Float,
  private val histories: Map<Int, PriceHistory>,
  private val points: MutableState<List<PointF>>,
  private val colors: Map<Int, Color>,
) : (DrawScope) -> Unit {

  override fun invoke(scope: DrawScope) {
    // Fits the value range plus both paddings into the canvas height. For example, a height of
    // 300, values 80..120 and paddings of 10 and 10 give 300 / 60 = 5 px per unit.
    val scaleY = scope.size.height.div(maxValue.minus(minValue).plus(topPadding).plus(bottomPadding)).toFloat()

    val coordinates =
      computeCoordinates(
        history = history,
        canvasSize = scope.size,
        scaleX = scaleX,
        scaleY = scaleY,
        startTime = startTime,
        minValue = minValue,
        bottomPadding = bottomPadding,
      )
      .also {
        scope.drawCoordinates(
          coordinates = it,
          color = if (selected == null) color else color.copy(alpha = alpha),
          thick = true,
        )
      }

    // This runs only with no selection, so the selected history's points set below are never
    // overwritten by the main line.
    if (selected == null) {
      GraphStateHelper.setPoints(points, coordinates)
    }

    histories.forEach { (index, history) ->
      // Draw history line for each index
      computeCoordinates(
        history = history,
        canvasSize = scope.size,
        scaleX = scaleX,
        scaleY = scaleY,
        startTime = startTime,
        minValue = minValue,
        bottomPadding = bottomPadding,
      ).also {
        // Indices without their own color fall back to the main color.
        val currentColor = colors[index] ?: color
        scope.drawCoordinates(
          coordinates = it,
          color = if ((selected != null) && (selected != index)) {
            currentColor.copy(alpha = alpha)
          } else {
            currentColor
          },
          thick = false,
        )
        if (selected == index) {
          GraphStateHelper.setPoints(points, it)
        }
      }
    }
  }
}
