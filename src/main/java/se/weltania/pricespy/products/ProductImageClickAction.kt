/*
 * Forwards image taps to productViewModel.productImageClicked, looked up when tapped.
 */
package se.weltania.pricespy.products

fun ProductImageClickAction(activity: ProductActivity) : () -> Unit = {
                                activity.productViewModel.productImageClicked()
}
