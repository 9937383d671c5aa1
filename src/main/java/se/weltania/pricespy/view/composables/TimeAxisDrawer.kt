/*
 * Draws a time axis below the plot area: three date labels for start, midpoint and end, each with
 * a faint tick. Times are epoch milliseconds mapped to x by scale and formatted without the year
 * through LocaleInfo. The text measurer's label width is used to place the labels left-aligned,
 * centred or right-aligned.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.user.LocaleInfo
import java.time.Instant
import java.util.Date

internal class TimeAxisDrawer(
    private val start: Long,
    private val end: Long,
    private val scale: Float,
    private val measurer: TextMeasurer,
    private val bottomPadding: Dp,
    private val color: ULong,
) : (DrawScope) -> Unit {
    override fun invoke(
        scope: DrawScope
    ) = with(scope) {
        // The midpoint uses Long division, so start 0 and end 5 give 2.
        listOf(
            start,
            (start + end) / 2,
            end
        ).forEachIndexed { index, time ->
            val xTime = scale * (time - start).toFloat()
            // The !! throws if the formatter returns null.
            val formatedDate = LocaleInfo.dateToLocaleWithoutYear(
                Date.from(
                    Instant.ofEpochMilli(
                        time
                    )
                )
            )!!
            val textWidth = measurer.measure(formatedDate).size.width
            // Shifting by index/2 of the text width aligns the first label left, centres the
            // middle one and aligns the last one right. With scale 0.001, end 1,000,000, a 1000 px
            // canvas and 80 px labels, x values 0, 500 and 1000 become 10, 460 and 920 after the
            // clamp to at least 10.
            val labelX = xTime.coerceIn(10f, size.width) - textWidth * (index / 2f)
            val plotBottom = size.height - bottomPadding.toPx()
            drawText(
                measurer,
                formatedDate,
                topLeft = Offset(
                    labelX,
                    plotBottom + 8.dp.toPx()
                ),
                style = TextStyle.Default.copy(
                    Color(color).copy(alpha = 0.8f)
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Tick mark centered under the label
            drawLine(
                color = Color(color),
                start = Offset(
                    xTime.coerceIn(10f, size.width) - textWidth * (index / 2f) + textWidth / 2,
                    size.height - bottomPadding.toPx() + 8.dp.toPx()
                ),
                end = Offset(
                    xTime.coerceIn(10f, size.width) - textWidth * (index / 2f) + textWidth / 2,
                    size.height - bottomPadding.toPx()
                ),
                alpha = 0.2f,
                strokeWidth = 2f
            )
        }
    }
}
