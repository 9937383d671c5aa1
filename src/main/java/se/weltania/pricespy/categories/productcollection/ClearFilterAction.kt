/*
 * Zero-argument callback that forwards each invocation to the held view model's clearFilter.
 */
package se.weltania.pricespy.categories.productcollection

import se.weltania.pricespy.core.productcollections.ProductCollectionViewModel

class ClearFilterAction(private val model: ProductCollectionViewModel) : Function0<Unit> {
    override fun invoke() {
        model.clearFilter()
    }
}
