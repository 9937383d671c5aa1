/*
 * Binds priceHistoryScreenView to the view model as the screen-viewed callback.
 */
package se.weltania.pricespy.products

fun PriceHistoryScreenViewReference(productViewModel: ProductViewModel) : () -> Unit =
                productViewModel::priceHistoryScreenView
