/*
 * A custom view that plots a list of ratings as dots joined by a line. setRating stores the list
 * and invalidates the view, and the next onDraw maps each value into the view's area inside a
 * small inset.
 */
package se.weltania.pricespy.userreviews.ui.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/** Pixels for [dp] density-independent pixels on this context's screen. */
fun Context.dpToPx(dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

/**
 * The trend of a rating over time: one point per value (0 to [MAX_RATING]) spread evenly across
 * the width, joined by a line.
 */
class Graph @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var ratings: List<Float> = emptyList()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dpToPx(2)
        color = Color.rgb(0, 102, 204)
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = linePaint.color }

    fun setRating(ratings: List<Float>) {
        this.ratings = ratings
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a non-empty list has been set.
        if (ratings.isEmpty()) return
        val inset = context.dpToPx(4)
        val width = width - 2 * inset
        val height = height - 2 * inset
        // With a single rating the step is 0, so the lone point sits at the left inset; with 5
        // ratings across 400px of usable width, the points are 100px apart.
        val step = if (ratings.size > 1) width / (ratings.size - 1) else 0f
        val path = Path()
        ratings.forEachIndexed { index, rating ->
            val x = inset + index * step
            // Values are clamped to 0..5 and flipped so that higher ratings sit higher: a rating
            // of 4 on 200px of usable height lands 40px below the top inset, and a 7 is drawn as a
            // 5.
            val y = inset + height * (1 - rating.coerceIn(0f, MAX_RATING) / MAX_RATING)
            // The first point starts the path, so no line runs from the origin to it.
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawCircle(x, y, context.dpToPx(3), pointPaint)
        }
        // The line is drawn after the circles, so it lies on top of them where they overlap.
        canvas.drawPath(path, linePaint)
    }

    companion object {
        const val MAX_RATING = 5f
    }
}
