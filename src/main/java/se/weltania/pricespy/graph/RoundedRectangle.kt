/*
 * Draws a filled, stroked rectangle whose left corners curve by cornerStart and right corners by
 * cornerEnd, both read from the RoundedRectangle styleable. The outline is rebuilt in onLayout and
 * only painted in onDraw, so corner changes appear after the next layout. stroke and fill are
 * public so callers can recolour them before a redraw.
 */
package se.weltania.pricespy.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import se.weltania.pricespy.R

class RoundedRectangle : View {
    val radius: Float = resources.getDimension(R.dimen.standard)
    /**
     * Only right and bottom change in onLayout; left and top stay 0, keeping the path in local
     * coordinates.
     */
    private var bounds :RectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
    var stroke: Paint
    var fill: Paint
    private val path = Path()
    var cornerStart: Float = 0f
    var cornerEnd: Float = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.stroke = Paint().apply {
            style = Paint.Style.STROKE
            // One dp, for example 2 px at density 2.
            strokeWidth = dpToPx(1f)
            isAntiAlias = true
        }

        this.fill = Paint().apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.white)
            isAntiAlias = true
        }

        // Missing attributes default to 0, which gives square corners.
        val attrs = context.obtainStyledAttributes(attrs, R.styleable.RoundedRectangle)
        cornerStart = attrs.getDimensionPixelSize(R.styleable.RoundedRectangle_cornerRadiusStart, 0).toFloat()
        cornerEnd = attrs.getDimensionPixelSize(R.styleable.RoundedRectangle_cornerRadiusEnd, 0).toFloat()
        attrs.recycle()
    }

    fun dpToPx(dp: Float):Float {
        return dp * resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.apply {
            // Fill is drawn first so the stroke sits on top of it.
            drawPath(path, fill)
            drawPath(path, stroke)
        }
     }
   
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bounds.apply {
            this.bottom = (bottom - top).toFloat()
            this.right = (right - left).toFloat()
        }
        // The stroke is centred on the path, so the path is inset by half its width to keep it
        // inside the view. With a 2 px stroke, cornerStart 8 and a 100x40 view, the path starts at
        // (9,1), curves to (1,9), and runs down to (1,31).
        val strokeOffset = stroke.strokeWidth / 2
        val endY = bounds.bottom - strokeOffset
        val endX = bounds.right - strokeOffset

        path.apply {
            reset()
            moveTo(strokeOffset + cornerStart, strokeOffset)
            // Corners are quadratic curves whose control point is the sharp corner, not circular
            // arcs.
            quadTo(strokeOffset, strokeOffset, strokeOffset, cornerStart + strokeOffset) //Top left corner
            lineTo(strokeOffset, endY - cornerStart)
            quadTo(strokeOffset, endY, cornerStart + strokeOffset, endY) //Bottom left
            lineTo(endX - cornerEnd, endY)
            quadTo(endX, endY, endX, endY -cornerEnd)
            lineTo(endX, cornerEnd + strokeOffset)
            quadTo(endX, strokeOffset, endX - cornerEnd, strokeOffset)
            close()
        }
    }
}
