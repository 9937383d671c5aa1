/*
 * One-shot coroutine block: while enabled, it stores the x of the cheapest history entry's point
 * in pointX, then sets selected and clears enabled.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import se.weltania.pricespy.core.products.model.Product

internal class MinPricePointUpdater(
    private val enabled: MutableState<Boolean>,
    private val history: List<Product.HistoryItem>,
    private val points: MutableState<List<PointF>>,
    private val pointX: MutableFloatState,
    private val selected: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (enabled.value) {
            // Ties go to the first minimum, so prices 30, 20, 20 give index 1 and points[2] is
            // read; if that point is missing, pointX keeps its value.
            val lowestPriceIndex = history.withIndex().minBy { it.value.price }.index
            points.value.getOrNull(lowestPriceIndex + 1)?.let {
                pointX.floatValue = it.x
            }
            selected.value = true
            enabled.value = false
        }
    }
}
