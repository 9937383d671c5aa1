/*
 * Returns hideBottomSheet bound to the given view model, usable as a close callback.
 */
package se.weltania.pricespy.products

fun HideSheetReferenceAlt(productViewModel: ProductViewModel) : () -> Unit =
                        productViewModel::hideBottomSheet
