/*
 * Draws a compact price history on one Canvas: shaded bands for important dates, a step line
 * through the items, a dot on the selected item and a time axis strip below. Dates map linearly to
 * the width, and prices map to the height above the strip.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import se.weltania.pricespy.core.products.model.PriceHistory

/**
 * A compact price history: the lowest price per day as a step line over the history's dates, its
 * important dates as shaded bands, the point at [selectedPosition] marked, and start, middle and end
 * dates below. [widths] gets the drawn width under "graph". While [isLoading] a spinner shows.
 */
@Composable
fun SmallPriceHistoryGraph(
    modifier: Modifier = Modifier,
    priceHistory: PriceHistory,
    selectedPosition: Int?,
    widths: MutableMap<String, Int>,
    isLoading: Boolean,
) {
    if (isLoading) {
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { RotatingLoader() }
        return
    }
    val items = priceHistory.priceHistory
    val lineColor = MaterialTheme.colorScheme.primary
    val bandColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
    val axisColor = MaterialTheme.colorScheme.onSurface
    val measurer = rememberTextMeasurer()
    Canvas(modifier.fillMaxWidth().fillMaxSize()) {
        // Written only when the width has changed, so a draw pass does not rewrite the caller's
        // map needlessly; it is recorded even for an empty history.
        if (widths["graph"] != size.width.toInt()) widths["graph"] = size.width.toInt()
        if (items.isEmpty()) return@Canvas
        val axisHeight = 28.dp
        val start = items.first().date
        // end is at least one unit after start, so a single item or equal dates cannot make scaleX
        // divide by zero.
        val end = maxOf(items.last().date, start + 1)
        val scaleX = size.width / (end - start).toFloat()
        val minPrice = items.minOf { it.price }
        val maxPrice = items.maxOf { it.price }
        val chartHeight = size.height - axisHeight.toPx()
        // The padding is a tenth of the price range, but at least 1. For prices 100 to 200 it is
        // 10, giving a 120 unit span; a flat price of 50 gets 1, and the line sits in the middle.
        val padding = maxOf((maxPrice - minPrice) * 0.1, 1.0)
        val scaleY = (chartHeight / (maxPrice - minPrice + 2 * padding)).toFloat()
        fun x(date: Long) = ((date - start) * scaleX).coerceIn(0f, size.width)
        fun y(price: Double) = chartHeight - ((price - minPrice + padding) * scaleY).toFloat()

        priceHistory.importantDates.forEach {
            val left = x(it.startDate)
            // Bands are at least 2 px wide so that a short date range still shows, and x clamps
            // dates outside the history to the edges.
            drawRect(bandColor, Offset(left, 0f), Size(maxOf(x(it.endDate) - left, 2f), chartHeight))
        }
        val path = Path().apply {
            moveTo(x(items.first().date), y(items.first().price))
            items.zipWithNext().forEach { (from, to) ->
                lineTo(x(to.date), y(from.price))
                lineTo(x(to.date), y(to.price))
            }
            lineTo(size.width, y(items.last().price))
        }
        drawPath(path, lineColor, style = Stroke(width = 2.dp.toPx()))
        // An index outside the items draws no dot.
        selectedPosition?.let(items::getOrNull)?.let {
            drawCircle(lineColor, radius = 4.dp.toPx(), center = Offset(x(it.date), y(it.price)))
        }
        TimeAxisDrawer(start, end, scaleX, measurer, axisHeight, axisColor.value)(this)
    }
}
