/*
 * Wraps the view model's price-alert sheet dismissal as a no-argument callback.
 */
package se.weltania.pricespy.products

fun DismissPriceAlertAction(activity: ProductActivity) : () -> Unit = {
                        activity.productViewModel.dismissPriceAlertSheet()
}
