/*
 * Draws the combined price line thick and each shop's line thin over it, using the same vertical
 * price scale as the axis grid. With no shop selected every line is at full strength; otherwise
 * every line except the selected shop's is dimmed. The points state receives the combined line's
 * coordinates when nothing is selected, or the selected shop's coordinates, for the interaction
 * code to read.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import se.weltania.pricespy.core.products.model.PriceHistory

internal fun DrawScope.DrawPriceLines(
    maxPrice: Double,
    minPrice: Double,
    topMargin: Double,
    bottomMargin: Double,
    history: PriceHistory,
    xScale: Float,
    startDate: Long,
    selectedShopId: Int?,
    fallbackColor: Color,
    unhighlightedLineAlpha: Float,
    histories: Map<Int, PriceHistory>,
    points: MutableState<List<PointF>>,
    shopIdColorsMap: Map<Int, Color>
) {
    val heightTotalMargins = maxPrice - minPrice + topMargin + bottomMargin
    // Uses the same pixels-per-price mapping as the axis grid, converted to Float.
    val scale = (size.height / heightTotalMargins).toFloat()

    val combinedHistoryCoordinates = computeCoordinates(
        history,
        size,
        xScale,
        scale,
        startDate,
        minPrice,
        bottomMargin,
    )
    drawCoordinates(
        coordinates = combinedHistoryCoordinates,
        color = when {
            selectedShopId == null -> fallbackColor
            else -> fallbackColor.copy(alpha = unhighlightedLineAlpha)
        },
        thick = true,
    )
    if (selectedShopId == null) {
        PriceGraphInteraction.setPoints(points, combinedHistoryCoordinates)
    }

    // Each shop line is drawn after the combined line, so it paints over it.
    histories.forEach { (shopId, shopHistory) ->
        val shopCoordinates = computeCoordinates(
            shopHistory,
            size,
            xScale,
            scale,
            startDate,
            minPrice,
            bottomMargin,
        )

        val color = when {
            selectedShopId != null && selectedShopId != shopId -> (shopIdColorsMap[shopId] ?: fallbackColor)
                .copy(alpha = unhighlightedLineAlpha)
            else -> shopIdColorsMap[shopId] ?: fallbackColor
        }

        drawCoordinates(
            coordinates = shopCoordinates,
            color = color,
            thick = false,
        )

        // If the selected id matches no shop here, points keeps whatever it held before.
        if (selectedShopId != null && selectedShopId == shopId) {
            PriceGraphInteraction.setPoints(points, shopCoordinates)
        }
    }
}
