/*
 * Same bound hideBottomSheet reference; PriceHistoryContent passes this one as its onClose.
 */
package se.weltania.pricespy.products

fun HideSheetReferenceSecond(productViewModel: ProductViewModel) : () -> Unit =
                    productViewModel::hideBottomSheet
