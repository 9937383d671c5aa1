/*
 * Bound reference; unlike PriceHistoryAction, the view model is fixed when created.
 */
package se.weltania.pricespy.products

fun PriceHistorySheetReference(productViewModel: ProductViewModel) : () -> Unit =
                                productViewModel::showPriceHistoryBottomSheet
