/*
 * Navigation actions a product screen can request; ProductViewModel implements them by delegation,
 * so its click handlers call these directly.
 */
package se.weltania.pricespy.core.products

import se.weltania.pricespy.core.products.model.Product

interface AppNavigator {
    fun addToCompareBubble(product: Product?)
    fun share(product: Product?)
    fun showCategory(category: Product.Category)
    fun showCategoryBrand(category: Product.Category, brand: Product.Brand)
    fun showProductImages(product: Product?, imageIndex: Int)
    fun showSearch()
}
