/*
 * A product callback that accepts any product and does nothing with it.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.api.model.product.Product

internal object NoOpProductConsumer : (Product) -> Unit {
    override fun invoke(product: Product) {}
}
