/*
 * Declares the screen transitions that product views trigger: categories, brand listings, price
 * history, image viewing, an external browser page and the compare bubble.
 */
package se.weltania.pricespy.products.glue.wrappers

import android.content.Context
import android.widget.ImageView
import se.weltania.pricespy.api.model.category.Category
import se.weltania.pricespy.api.model.product.Product

interface NavigationWrapper {
    fun addToCompareBubble(context: Context, product: Product?)

    fun showProductImages(context: Context, imageView: ImageView, product: Product?, index: Int)

    /**
     * The title defaults to null, so callers may pass only the URI.
     */
    fun showProductInBrowser(context: Context, externalUri: String, title: String? = null)

    fun toCategory(context: Context, category: Category)
    fun toCategoryBrand(context: Context, category: Category, brand: Product.Brand)
    fun toProductHistory(context: Context, product: Product?)
}
