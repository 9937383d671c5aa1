/*
 * Ignores its input and builds a new product from fixed literal values, so every mapped item shows
 * the same content.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

internal object PlaceholderProductMapper : (ProductCollection.Product) -> ProductDisplayable {
    override fun invoke(data: ProductCollection.Product): ProductDisplayable {
        return ProductCollection.Product(
            "",
            "test",
        )
    }
}
