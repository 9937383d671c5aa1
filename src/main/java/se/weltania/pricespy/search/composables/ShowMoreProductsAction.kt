/*
 * Binds one products resource to a show-more callback, so a no-argument click can pass it on.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.core.search.model.ProductsResource

internal class ShowMoreProductsAction(
    private val onShowMore: (ProductsResource) -> Unit,
    private val resource: ProductsResource
) : () -> Unit {
    override fun invoke() {
        onShowMore(resource)
    }
}
