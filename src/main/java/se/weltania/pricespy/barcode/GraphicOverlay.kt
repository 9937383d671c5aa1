/*
 * Dims everything outside a centred window and outlines that window. The window is 80% of the
 * view's width and half as tall as it is wide. For example, a 1000×2000 px view gets an 800×400
 * window from (100, 800) to (900, 1200).
 */
package se.weltania.pricespy.barcode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Drawn over the camera preview: the frame to hold the barcode in, the rest of the picture dimmed.
 */
class GraphicOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val dim = Paint().apply { color = Color.argb(120, 0, 0, 0) }
    private val frame = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        // A 3 dp stroke, converted to pixels for this screen's density.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private val window = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width * 0.8f
        val h = w / 2
        window.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        // Four strips (above, below, left of and right of the window) dim the picture without
        // covering the window itself.
        canvas.drawRect(0f, 0f, width.toFloat(), window.top, dim)
        canvas.drawRect(0f, window.bottom, width.toFloat(), height.toFloat(), dim)
        canvas.drawRect(0f, window.top, window.left, window.bottom, dim)
        canvas.drawRect(window.right, window.top, width.toFloat(), window.bottom, dim)
        canvas.drawRoundRect(window, 12f, 12f, frame)
    }
}
