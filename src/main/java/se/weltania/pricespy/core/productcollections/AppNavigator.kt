package se.weltania.pricespy.core.productcollections

import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.uimodel.ProductDisplayable

/***
 * Perform actions to be executed on the root app level.
 */
interface AppNavigator {
    fun showProduct(product: ProductCollection.Product)
    /**
     * Unlike showProduct, this accepts any ProductDisplayable, not only collection products.
     */
    fun editAlert(product: ProductDisplayable)
}
