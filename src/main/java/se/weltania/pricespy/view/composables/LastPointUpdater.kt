/*
 * Coroutine block that copies the x coordinate of the last entry in points into lastX.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LastPointUpdater(
    private val points: MutableState<List<PointF>>,
    private val lastX: MutableFloatState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // On an empty list the index is -1, so getOrNull yields null and lastX becomes 0f.
        val pointX = points.value.getOrNull(points.value.size - 1)?.x
            ?: 0f
        lastX.floatValue = pointX
    }
}
