/*
 * Starts the product screen's UI observers inside a coroutine scope supplied by the caller. Two
 * independent coroutines are launched: one hands product screen states to ProductStateCollector,
 * and the other rewrites the physical stores tab label from the stores ViewModel's state. invoke
 * returns as soon as both are launched, and they stop when that scope is cancelled.
 */
package se.weltania.pricespy.products

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import se.weltania.pricespy.R
import se.weltania.pricespy.core.products.physicalstores.PhysicalStoresViewModel
import se.weltania.pricespy.core.products.physicalstores.UserLocationStatus

internal class ProductActivityStartLambda(private val activity: ProductActivity) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Product screen state
        coroutineScope.launch {
            activity.productViewModel.screenState.collect(ProductStateCollector(activity))
        }

        // Physical stores tab label
        coroutineScope.launch {
            activity.physicalStoresViewModel.screenState.collect { screenState ->
                when (screenState) {
                    is PhysicalStoresViewModel.ScreenState.Ready -> {
                        // When tabView returns null, the state is ignored and no label changes.
                        activity.tabView(TabId.PHYSICAL_STORES_TAB)?.apply {
                            val status = screenState.userLocationStatus
                            if (status is UserLocationStatus.PermissionGranted) {
                                // Only the first location is used; with permission granted but no
                                // location or no distance, the label keeps its previous text.
                                val closestPhysicalStore = screenState.locations.firstOrNull()
                                if (closestPhysicalStore != null) {
                                    val distance = closestPhysicalStore.location?.distance
                                    if (distance != null) {
                                        text = activity.getString(R.string.tab__physical_store_closest, "$distance")
                                    }
                                }
                            } else {
                                text = activity.getString(R.string.gps_location_missing)
                            }
                        }
                    }
                    // Explaining the permission request shows the same missing-location text as a
                    // permission that isn't granted.
                    PhysicalStoresViewModel.ScreenState.ExplainPermissionRequest -> {
                        activity.tabView(TabId.PHYSICAL_STORES_TAB)?.apply {
                            text = activity.getString(R.string.gps_location_missing)
                        }
                    }
                    else -> {
                        activity.tabView(TabId.PHYSICAL_STORES_TAB)?.apply {
                            // Any other state clears the label.
                            text = ""
                        }
                    }
                }
            }
        }
    }
}
