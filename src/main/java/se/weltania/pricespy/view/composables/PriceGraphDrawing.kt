package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.user.LocaleInfo

/**
 * The canvas points of a price history: a first point at the graph's left edge at the first price,
 * then one point per history item, so item i is point i + 1. x is the time since [startTime] times
 * [scaleX]; y puts [minValue] [bottomPadding] price units above the bottom edge, [scaleY] pixels
 * per unit. An empty history gives no points.
 */
internal fun computeCoordinates(
    history: PriceHistory,
    canvasSize: Size,
    scaleX: Float,
    scaleY: Float,
    startTime: Long,
    minValue: Double,
    bottomPadding: Double,
): List<PointF> {
    val items = history.priceHistory
    if (items.isEmpty()) return emptyList()
    fun y(price: Double) = canvasSize.height - ((price - minValue + bottomPadding) * scaleY).toFloat()
    return listOf(PointF(0f, y(items.first().price))) +
        items.map { PointF((it.date - startTime) * scaleX, y(it.price)) }
}

/** Draws the points as a step line: each price holds until the next point's date. */
internal fun DrawScope.drawCoordinates(
    coordinates: List<PointF>,
    color: Color,
    thick: Boolean,
) {
    if (coordinates.isEmpty()) return
    val path = Path().apply {
        moveTo(coordinates.first().x, coordinates.first().y)
        coordinates.zipWithNext().forEach { (from, to) ->
            lineTo(to.x, from.y)
            lineTo(to.x, to.y)
        }
        lineTo(size.width, coordinates.last().y)
    }
    drawPath(path, color, style = Stroke(width = (if (thick) 3.dp else 1.5.dp).toPx()))
}

/**
 * Draws the item's price as a badge in the right-hand label column ([badgePadding] wide), at the
 * item's height on the scale of the axes: [color] fill, text in [backgroundColor].
 */
internal fun DrawScope.drawPriceBadge(
    scale: Double,
    item: Product.HistoryItem,
    minPrice: Double,
    bottomMargin: Double,
    fontMeasure: TextMeasurer,
    badgePadding: Dp,
    color: Color,
    backgroundColor: Color,
) {
    val label = LocaleInfo.currencyFormat(BigDecimal.valueOf(item.price)) ?: return
    val style = TextStyle.Default.copy(color = backgroundColor)
    val text = fontMeasure.measure(label, style)
    val inset = 2.dp.toPx()
    val width = text.size.width + 2 * inset
    val height = text.size.height + 2 * inset
    val y = (size.height - (item.price - minPrice + bottomMargin) * scale).toFloat()
    val left = (size.width - badgePadding.toPx()).coerceAtMost(size.width - width).coerceAtLeast(0f)
    val top = (y - height / 2).coerceIn(0f, maxOf(0f, size.height - height))
    drawRoundRect(color, Offset(left, top), Size(width, height), CornerRadius(inset * 2))
    drawText(text, topLeft = Offset(left + inset, top + inset))
}
