/*
 * On invoke, converts the alert's product with asProduct and passes it, with the stored row index,
 * to onProductClick. The alert must be an Alerts instance.
 */
package se.weltania.pricespy.alerts

import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.alerts.model.Alerts

class ProductClickHandler(private val onProductClick: (Product, Int) -> Unit, private val alert: Any, private val index: Int) : () -> Unit {
    override fun invoke() = onProductClick(
        (alert as Alerts).product.asProduct(),
        index
    )
}
