/*
 * Moves latestX to the x of the last point in the points state, or to 0 when there are no points.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

suspend fun UpdateLatestPointX(points: MutableState<List<PointF>>, latestX: MutableFloatState) {
    val lastPoint = PriceGraphInteraction.points(points).getOrNull(PriceGraphInteraction.points(points).size - 1)
    PriceGraphInteraction.setPointX(latestX, lastPoint?.x ?: 0f)
}
