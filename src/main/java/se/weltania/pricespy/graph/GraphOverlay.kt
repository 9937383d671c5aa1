/*
 * Draws the selection layer above a graph: a dashed vertical guide at selectedX, a dot for each
 * indicator on that guide, and an optional tooltip box with price and date text. Callers set
 * selectedX, indicators and tooltip, then request a redraw. onDraw reads these values on every
 * pass and derives all positions from them. The tooltip is centred on the guide, moved down if its
 * top would rise above the view and moved left if it would pass the right edge.
 */
package se.weltania.pricespy.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import se.weltania.pricespy.R
import se.weltania.pricespy.util.toDp

class GraphOverlay
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0): View(context, attrs, defStyleAttr)
{
    private val strokePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.graph_price_line).toFloat()
    }

    var indicatorFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.white)
        isAntiAlias = true
    }

    private val guideLinePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = 1.toDp(resources)
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.graph_selected_date)
            pathEffect = DashPathEffect(floatArrayOf(4.toDp(resources), 4.toDp(resources)), .5f)
            isAntiAlias = true
        }

    var indicatorRadius = 3.2f.toDp(resources)
    private val guidePath = Path()

    // mutate() gives this overlay its own drawable state, so the tint applied in onDraw does not
    // spread to other drawables loaded from the same resource.
    private val tooltipBackground: Drawable = ContextCompat.getDrawable(context, R.drawable.info_box)!!.mutate()

    private val priceTextPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = resources.getDimensionPixelSize(R.dimen.tooltip_font_size_price).toFloat()
        color = MaterialColors.getColor(this@GraphOverlay, android.R.attr.textColorPrimary)
    }

    private val dateTextPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = resources.getDimensionPixelSize(R.dimen.tooltip_font_size_date).toFloat()
        color = MaterialColors.getColor(this@GraphOverlay, android.R.attr.textColorPrimary)
    }

    // Text bounds of the tooltip date
    val dateBounds = Rect()
    // Text bounds of the tooltip price
    val priceBounds = Rect()

    private val horizontalPadding = 8.toDp(resources).toInt()
    private val verticalPadding = 4.toDp(resources).toInt()

    // Reads and writes the indicator outline width directly on strokePaint.
    var strokeWidth: Float
        get() = strokePaint.strokeWidth
        set(value) {
            strokePaint.strokeWidth = value
        }

    class Indicator(val color: Int, val y: Float)
    class Tooltip(val price: String, val date: String, val ty: Float, val tintColor: Int)

    var selectedX: Float = 0f
    var indicators: List<Indicator> = emptyList()
    var tooltip: Tooltip? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.run {
            val dir = selectedX
            val yMargin = 10.toDp(resources)
            guidePath.reset()

            // The guide runs the full view height, minus a 10dp margin at the top and the bottom.
            guidePath.moveTo(dir, yMargin)
            guidePath.lineTo(dir, this@GraphOverlay.height - yMargin)
            drawPath(guidePath, guideLinePaint)

            for (e in indicators) {
                // All indicators share strokePaint, so its colour is reassigned for each one
                // before drawing.
                strokePaint.color = e.color
                // The white fill is drawn first and the coloured outline on top, so the
                // indicator's colour shows as a ring around the fill.
                drawCircle(dir, e.y, indicatorRadius, indicatorFill)
                drawCircle(dir, e.y, indicatorRadius, strokePaint)
            }

            tooltip?.run {
                dateTextPaint.getTextBounds(date, 0, date.length, dateBounds)
                priceTextPaint.getTextBounds(price, 0, price.length, priceBounds)

                val dateLineHeight = dateTextPaint.descent() - dateTextPaint.ascent()
                val priceLineHeight = priceTextPaint.descent() - priceTextPaint.ascent()

                // by is the date baseline and ty the tooltip's bottom reference. The price line
                // sits priceLineHeight plus verticalPadding above by.
                var (ty, by) = Pair(this.ty, this.ty + dateBounds.bottom - horizontalPadding.toFloat())
                // sy is the tooltip's top edge: the date baseline, minus both line heights, the
                // gap between the lines and the padding.
                var sy = by - dateLineHeight - verticalPadding - priceLineHeight - horizontalPadding
                // If the top would fall above the view, the top, the baseline and the bottom all
                // shift down together. For example, sy = -12 moves ty and by down by 12 and sets
                // sy to 0.
                if (sy < 0) {
                    ty -= sy
                    by -= sy
                    sy = 0f
                }


                // w is half the wider text width. The box is centred on the guide with horizontal
                // padding on each side, and its left edge is clamped at 0.
                val w = kotlin.math.max(dateBounds.width(), priceBounds.width()) / 2
                var startX = kotlin.math.max(0f, dir - w - horizontalPadding).toInt()
                var endX = startX + w * 2 + horizontalPadding * 2
                // If the box passes the right edge, it slides left by the overflow. For example,
                // with a view width of 500 and endX of 530, diff is 30, so both edges move left by
                // 30.
                val diff = endX - this@GraphOverlay.width
                if (diff > 0) {
                    startX -= diff
                    endX -= diff
                }

                // The tint stays on the mutated drawable, so a tintColor of 0 keeps whatever tint
                // was applied last.
                if (tintColor != 0) {
                    tooltipBackground.setTint(tintColor)
                    tooltipBackground.setTintMode(PorterDuff.Mode.OVERLAY)
                }
                
                // The box bottom extends horizontalPadding below ty.
                tooltipBackground.setBounds(startX, sy.toInt(), endX, ty.toInt() + horizontalPadding)
                tooltipBackground.draw(canvas)

                // The price baseline sits one price line height plus verticalPadding above the
                // date baseline. Both texts are inset by horizontalPadding from the box's left
                // edge.
                drawText(price, startX.toFloat() + horizontalPadding, by - priceLineHeight - verticalPadding, priceTextPaint)
                drawText(date, startX.toFloat() + horizontalPadding, by, dateTextPaint)
            }
        }
    }
}
