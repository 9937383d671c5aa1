/*
 * Callbacks for adding a product to compare or opening it.
 */
package se.weltania.pricespy.products.productlist

import se.weltania.pricespy.api.model.product.Product

interface AppNavigator {
    fun addToCompareBubble(product: Product?)
    fun showProduct(product: Product)
}
