/*
 * Runs only while a request is pending: it moves latestX to the point tied to the cheapest history
 * item, shows the badge and clears isPending.
 */
package se.weltania.pricespy.view.composables

import android.graphics.PointF
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import se.weltania.pricespy.core.products.model.Product

suspend fun UpdateLowestPricePoint(
    isPending: MutableState<Boolean>,
    history: List<Product.HistoryItem>,
    points: MutableState<List<PointF>>,
    latestX: MutableFloatState,
    showBadge: MutableState<Boolean>
) {
    // minBy throws if history is empty.
    if (isPending.value) {
        // Index of the first item with the lowest price
        val index = history.withIndex().minBy { it.value.price }.index
        // Uses the point one position after the item's index; if there is none, latestX keeps its
        // value but the badge is still shown.
        PriceGraphInteraction.points(points).getOrNull(index + 1)?.let {
            PriceGraphInteraction.setPointX(latestX, it.x)
        }
        PriceGraphInteraction.setFlag(showBadge, true)
        isPending.value = false
    }
}
