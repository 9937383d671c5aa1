/*
 * Forwards the alert's product, turned into a Product through asProduct, together with the row
 * index to onProductClick. A non-Alerts alert throws ClassCastException.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.alerts.model.Alerts

class ProductLinkHandler(private val onProductClick: (Product, Int) -> Unit, private val alert: Any, private val index: Int) : () -> Unit {
    override  fun invoke() = onProductClick(
        (alert as Alerts).product.asProduct(),
        index
    )
}
