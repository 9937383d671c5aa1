/*
 * Shades each important date range of a price history as a faint full-height band, placing
 * timestamps on x by their offset from startDate times scale.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.max
import kotlin.math.min
import se.weltania.pricespy.core.products.model.PriceHistory

internal fun DrawScope.DrawImportantDates(
    history: PriceHistory,
    startDate: Long,
    scale: Float,
    color: Color
) {
    for (importantDate in history.importantDates) {
        val x1 = (importantDate.startDate - startDate) * scale
        val x2 = (importantDate.endDate - startDate) * scale

        // Ranges wholly off either side are skipped and the rest are clipped: with startDate 1000,
        // scale 0.5 and range 900 to 1100, x runs from -50 to 50, drawn from 0 with width 50.
        if (!(x2 < 0f || x1 > size.width)) {
            drawRect(
                color = color,
                topLeft = Offset(x = x1.coerceAtLeast(0f), y = 0f),
                size = Size(
                    height = size.height,
                    width = min(x2, size.width) - max(x1, 0f),
                ),
                alpha = 0.1f,
            )
        }
    }
}
