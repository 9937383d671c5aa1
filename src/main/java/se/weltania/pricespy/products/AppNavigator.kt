/*
 * Navigation contract for product actions: sharing, opening a category or category brand, showing
 * images from an index, and opening search.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.core.products.model.Product

interface AppNavigator {
    fun share(product: Product?)
    fun showCategory(category: Product.Category)
    fun showCategoryBrand(category: Product.Category, brand: Product.Brand)
    fun showProductImages(product: Product?, index: Int)
    fun showSearch()
}
