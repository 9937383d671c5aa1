/*
 * Draws the price grid and the current-price badges on a chart canvas. Prices map linearly onto
 * the height, with minPrice minus bottomMargin at the bottom edge and maxPrice plus topMargin at
 * the top, and the same scale is passed to drawPriceBadge for every badge. Dashed gridlines with
 * currency labels on the right are painted first. Then come today's badges for unselected shops,
 * then the main history's badge, and last the selected shop's badge, so later badges cover earlier
 * ones where they overlap.
 */
package se.weltania.pricespy.view.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import kotlin.math.roundToInt
import se.weltania.pricespy.core.products.model.PriceHistory
import se.weltania.pricespy.user.LocaleInfo

internal fun DrawScope.DrawAxesAndBadges(
    maxPrice: Double,
    minPrice: Double,
    topMargin: Double,
    bottomMargin: Double,
    histories: Map<Int, PriceHistory>,
    history: PriceHistory,
    labelTickStep: Float,
    fontMeasure: TextMeasurer,
    badgePadding: Dp,
    textColor: Color,
    selectedShopId: Int?,
    shopIdColorsMap: Map<Int, Color>,
    fallbackColor: Color,
    unhighlightedLineAlpha: Float,
    backgroundColor: Color
) {
    val heightTotalMargins = maxPrice - minPrice + topMargin + bottomMargin
    // Pixels per price unit, so that the whole visible span, including both margins, fills the
    // canvas height.
    val scale = size.height / heightTotalMargins

    val yAxisValues = mutableListOf<Int>()
    // Gridlines start at the bottom edge of the visible span, not at minPrice.
    var currentValue = minPrice - bottomMargin
    var increment = labelTickStep.toDouble()

    // Double the step until there are at most four steps
    while ((maxPrice - minPrice + bottomMargin) / increment > 4.0) {
        // Example: with min 200, max 1000, bottom margin 50 and step 100, the ratio is 850/100 =
        // 8.5, then 4.25 at step 200, then 2.125 at step 400, where doubling stops; the top margin
        // does not enter this test.
        increment *= 2.0
    }

    // Values are added until one reaches maxPrice plus topMargin: with the numbers above and a top
    // margin of 50, the loop keeps 150, 550 and 950, and 1350 is appended after it, which maps to
    // a y above the canvas top.
    do {
        // Each value is rounded to a whole currency unit before it is placed and labelled, so each
        // line sits at its rounded price.
        yAxisValues.add(currentValue.roundToInt())
        currentValue += increment
    } while (currentValue < maxPrice + topMargin)

    // Add one more value past the top
    yAxisValues.add(currentValue.roundToInt())

    for (value in yAxisValues) {
        val yCoordinate =
            size.height - (value - minPrice + bottomMargin) * scale
        // The !! throws if the formatter returns null for a value.
        val label = LocaleInfo.currencyFormat(
            BigDecimal.valueOf(value.toLong())
        )!!

        val measureResult =
            fontMeasure.measure(label)
        val measureTextHeight = measureResult.size.height

        drawLine(
            start = Offset(0f, yCoordinate.toFloat()),
            end = Offset(
                x = size.width - badgePadding.toPx(),
                y = yCoordinate.toFloat()
            ),
            strokeWidth = 2f,
            color = textColor,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(2f, 2f),
                phase = 0f
            ),
            alpha = 0.2f,
        )

        // The label starts one dp past the end of the dashed line, with that offset clamped at
        // zero; its top is centred on the line but clamped so the text's bottom stays on the
        // canvas.
        drawText(
            textMeasurer = fontMeasure,
            text = label,
            topLeft = Offset(
                x = size.width - (badgePadding - 1.dp).coerceAtLeast(0.dp).toPx(),
                y = (yCoordinate.toFloat() - measureTextHeight / 2).coerceAtMost(size.height - measureTextHeight)
            ),
            style = TextStyle.Default.copy(
                color = textColor.copy(alpha = 0.8f),
            ),
        )
    }

    // Takes today's price from each shop history; shops without one are dropped.
    val additionalHistoryItems = histories.values
        .mapNotNull {
            it.todayPrice
        }
    val additionalHistoryItemsNotSelected = additionalHistoryItems.filter {
        // With no selection every shop stays in this list; with one, only the selected shop is
        // held back so it can be drawn last.
        selectedShopId == null || it.shopId != selectedShopId
    }

    additionalHistoryItemsNotSelected.forEach { shopToday ->
        val color = when {
            // Shops without a mapped colour use fallbackColor, and when some shop is selected the
            // others are dimmed to unhighlightedLineAlpha.
            selectedShopId == null -> shopIdColorsMap[shopToday.shopId] ?: fallbackColor
            else -> (shopIdColorsMap[shopToday.shopId] ?: fallbackColor).copy(alpha = unhighlightedLineAlpha)
        }

        drawPriceBadge(
            scale,
            shopToday,
            minPrice,
            bottomMargin,
            fontMeasure,
            badgePadding,
            color,
            backgroundColor,
        )
    }

    history.todayPrice?.let { today ->
        drawPriceBadge(
            scale,
            today,
            minPrice,
            bottomMargin,
            fontMeasure,
            badgePadding,
            when {
                // The main history always uses fallbackColor, dimmed whenever a shop is selected.
                selectedShopId == null -> fallbackColor
                else -> fallbackColor.copy(alpha = unhighlightedLineAlpha)
            },
            backgroundColor,
        )
    }

    // The latest which will be highlighted if a shop is selected
    val selectedShopItem = additionalHistoryItems.find {
        selectedShopId != null && it.shopId == selectedShopId
    }

    // Drawn last and at full alpha, so the selected shop's badge sits on top of the rest.
    if (selectedShopItem != null) {
        drawPriceBadge(
            scale,
            selectedShopItem,
            minPrice,
            bottomMargin,
            fontMeasure,
            badgePadding,
            shopIdColorsMap[selectedShopItem.shopId] ?: fallbackColor,
            backgroundColor,
        )
    }
}
