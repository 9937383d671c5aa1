/*
 * Zero-argument callback that passes false to the held view model's toggleFilterSheet, fitting any
 * () -> Unit slot.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel

class CloseFilterSheetAction(private val model: ProductCollectionViewModel) : Function0<Unit> {
    override fun invoke() {
        model.toggleFilterSheet(false)
    }
}
