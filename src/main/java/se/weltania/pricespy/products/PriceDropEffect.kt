/*
 * Suspend block that shows the price-drop sheet only if showPriceDropSheet is set and the state,
 * read when the block runs, has an alert.
 */
package se.weltania.pricespy.products

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

fun PriceDropEffect(
showPriceDropSheet: Boolean,
activity: ProductActivity,
state: State<ProductViewModel.ProductScreenState>): suspend CoroutineScope.() -> Unit = {
    if (state.value.hasPriceDropAlert && showPriceDropSheet) {
        activity.productViewModel.showPriceDropBottomSheet()
    }
}
