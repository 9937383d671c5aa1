/*
 * Looks up a popular product by index in the section's nodes and passes that node alone to
 * onProductSelected; PopularProductsModule uses selectProduct as its long-press handler.
 */
package se.weltania.pricespy.start

import se.weltania.pricespy.core.start.model.StartPageNode
import se.weltania.pricespy.core.start.model.StartPageSection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class PopularProductSelected(
    private val onProductSelected: (product: StartPageNode.Product) -> Unit,
    private val section: StartPageSection
) {
    fun selectProduct(product: ProductDisplayable, index: Int) {
        // Throws ClassCastException for any section other than PopularProducts.
        onProductSelected(
            (
                section
                    as StartPageSection.PopularProducts
                ).nodes[index]
        )
    }
}
