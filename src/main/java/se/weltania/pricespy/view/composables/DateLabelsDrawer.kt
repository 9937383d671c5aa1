/*
 * Draws three date labels along the bottom of a canvas, for the start, the midpoint and the end of
 * a millisecond time range, each with a short faint tick. Time maps to x as (time - start) *
 * scale. Each label is then shifted left by a growing share of its width so that all three stay
 * inside the canvas.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.user.LocaleInfo
import java.time.Instant
import java.util.Date

/**
 * Date labels drawer for Canvas - draws the date labels and their tick lines
 */
class DateLabelsDrawer(
  private val start: Long,
  private val end: Long,
  private val scale: Float,
  private val measurer: TextMeasurer,
  private val bottomPadding: Dp,
  private val color: Color,
) : (DrawScope) -> Unit {
  override fun invoke(scope: DrawScope) {
    // The shift is textWidth * index / 2, so index 0 is left-aligned, 1 is centred and 2 is
    // right-aligned. For example, a 100 px end label at x 400 starts at 300. The clamp keeps the
    // first label at least 10 px from the left edge.
    listOf(start, (start + end) / 2, end).forEachIndexed { index, time ->
      val position = (time - start) * scale
      // The !! throws a NullPointerException if the formatter returns null.
      val text = LocaleInfo.dateToLocaleWithoutYear(Date.from(Instant.ofEpochMilli(time)))!!
      val textWidth = measurer.measure(text).size.width
        scope.drawText(
          textMeasurer = measurer,
          text = text,
          topLeft = Offset(
            x = position.coerceIn(10f, scope.size.width) - textWidth * (index / 2f),
            y = scope.size.height - with(scope) { bottomPadding.toPx() } + with(scope) { 8.dp.toPx() },
          ),
          style = TextStyle.Default.copy(color = color.copy(alpha = 0.8f)),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
        )

        // The tick is centred on the label and rises 8 dp, from the label's top up to the line
        // that is bottomPadding above the canvas bottom.
        scope.drawLine(
          color = color,
          start = Offset(
            x = (position.coerceIn(10f, scope.size.width) - textWidth * (index / 2f)) + (textWidth / 2),
            y = scope.size.height - with(scope) { bottomPadding.toPx() } + with(scope) { 8.dp.toPx() },
          ),
          end = Offset(
            x = (position.coerceIn(10f, scope.size.width) - textWidth * (index / 2f)) + (textWidth / 2),
            y = scope.size.height - with(scope) { bottomPadding.toPx() },
          ),
          strokeWidth = 2f,
          alpha = 0.2f,
        )
    }
  }
}
