/*
 * Wraps showPriceHistoryBottomSheet as a callback, reaching the view model through the activity at
 * tap time.
 */
package se.weltania.pricespy.products

fun PriceHistoryAction(activity: ProductActivity) : () -> Unit = {
                                activity.productViewModel.showPriceHistoryBottomSheet()
}
