package se.weltania.pricespy.util

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import kotlin.math.ceil
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import se.weltania.pricespy.user.LocaleInfo

/** [value] density-independent pixels in pixels. */
fun toDp(resources: Resources, value: Number): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics)

fun Int.toDp(resources: Resources): Float = toDp(resources, this)

fun Float.toDp(resources: Resources): Float = toDp(resources, this)

/** The amount in the site's currency format. */
fun Float.toPriceString(): String = LocaleInfo.currencyFormat(this)

/** The smallest power of ten at least [value] (1 for values up to 1). */
fun ceilTo10Exponent(value: Float): Float =
    if (value <= 1f) 1f else 10f.pow(ceil(log10(value)))

/**
 * [value] moved from the range [fromStart]..[fromEnd] to [toStart]..[toEnd]; with [clamp] the
 * result stays within the target range.
 */
fun mapToRange(value: Float, fromStart: Float, fromEnd: Float, toStart: Float, toEnd: Float, clamp: Boolean = false): Float {
    val fraction = if (fromEnd == fromStart) 0f else (value - fromStart) / (fromEnd - fromStart)
    val result = toStart + fraction * (toEnd - toStart)
    return if (clamp) result.coerceIn(minOf(toStart, toEnd), maxOf(toStart, toEnd)) else result
}

/**
 * The y of the cubic Bézier curve (x0,y0) (x1,y1) (x2,y2) (x3,y3) at [x], found by halving the
 * curve parameter until x is within [tolerance].
 */
fun calculateYForBezierWithLinearApproximation(
    x: Float, x0: Float, y0: Float, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, tolerance: Float,
): Float {
    fun bezier(t: Float, p0: Float, p1: Float, p2: Float, p3: Float): Float {
        val u = 1 - t
        return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3
    }
    var low = 0f
    var high = 1f
    var t = if (x3 == x0) 0f else ((x - x0) / (x3 - x0)).coerceIn(0f, 1f)
    repeat(50) {
        val currentX = bezier(t, x0, x1, x2, x3)
        if (kotlin.math.abs(currentX - x) <= tolerance) return bezier(t, y0, y1, y2, y3)
        if (currentX < x) low = t else high = t
        t = (low + high) / 2
    }
    return bezier(t, y0, y1, y2, y3)
}

/** Moves the rectangle so that its centre is at ([x], [y]). */
fun Rect.centerOn(x: Float, y: Float) {
    offsetTo((x - width() / 2f).roundToInt(), (y - height() / 2f).roundToInt())
}

/** Grows the rectangle by [padding] on every side. */
fun Rect.pad(padding: Float) {
    val p = padding.roundToInt()
    set(left - p, top - p, right + p, bottom + p)
}
