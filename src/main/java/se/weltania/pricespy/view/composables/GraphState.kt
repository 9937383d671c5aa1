package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/**
 * Reads and writes of the price graph's states, shared by its gesture handlers and drawers.
 */
object GraphStateHelper {
    fun setDragX(dragX: MutableFloatState, x: Float) {
        dragX.floatValue = x
    }

    fun setDragging(isDragging: MutableState<Boolean>, dragging: Boolean) {
        isDragging.value = dragging
    }

    fun setPoints(points: MutableState<List<PointF>>, newPoints: List<PointF>) {
        points.value = newPoints
    }

    fun currentX(dragX: MutableFloatState): Float = dragX.floatValue
}

/**
 * Reads and writes of the price graph's states used while it updates its points.
 */
object PriceGraphInteraction {
    fun points(points: MutableState<List<PointF>>): List<PointF> = points.value

    fun setPoints(points: MutableState<List<PointF>>, newPoints: List<PointF>) {
        points.value = newPoints
    }

    fun setPointX(pointX: MutableFloatState, x: Float) {
        pointX.floatValue = x
    }

    fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
        flag.value = value
    }
}
