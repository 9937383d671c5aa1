/*
 * Wraps productViewModel.hideBottomSheet as a bound no-argument callback for closing sheets.
 */
package se.weltania.pricespy.products

fun HideSheetReference(productViewModel: ProductViewModel) : () -> Unit =
                                productViewModel::hideBottomSheet
