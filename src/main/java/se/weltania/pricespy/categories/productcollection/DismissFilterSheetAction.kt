/*
 * Zero-argument callback where every invocation calls toggleFilterSheet(false) on the held view
 * model.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel

class DismissFilterSheetAction(
    private val model: ProductCollectionViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.toggleFilterSheet(false)
    }
}
