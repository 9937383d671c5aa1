/*
 * Supplies a product selection callback that accepts any product and does nothing with it.
 */
package se.weltania.pricespy.search.composables

import se.weltania.pricespy.api.model.product.Product

private object EmptyProductSelectionListener : (Product) -> Unit {
    override fun invoke(product: Product) {
        onProductSelected(product)
    }

    fun onProductSelected(product: Product) {}
}
