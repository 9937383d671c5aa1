/*
 * Shades each important date range of the history as a faint full-height bar, mapping its start
 * and end times to x with (time - start) * scale.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import se.weltania.pricespy.core.products.model.PriceHistory

/**
 * Important date bars drawer for Canvas - draws semi-transparent bars for important dates
 */
class ImportantDateBarsDrawer(
  private val history: PriceHistory,
  private val start: Long,
  private val scale: Float,
  private val color: androidx.compose.ui.graphics.Color,
) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    history.importantDates.forEach { range ->
      val left = (range.startDate - start) * scale
      val right = (range.endDate - start) * scale
      // Ranges wholly outside the canvas are skipped, and the rest are clipped to 0..width. For
      // example, a range from -50 to 120 on a 100 px canvas fills 0 to 100.
      if (right >= 0 && left <= scope.size.width) {
        scope.drawRect(
          color = color,
          topLeft = Offset(left.coerceAtLeast(0f), 0f),
          size = Size((right.coerceAtMost(scope.size.width)) - left.coerceAtLeast(0f), scope.size.height),
          alpha = 0.1f,
        )
      }
    }
  }
}
