/*
 * Declares navigation from leaf category screens to a product; create gives
 * LeafCategoryNavigatorImpl a lambda that returns the supplied context.
 */
package se.weltania.pricespy.categories.leaf

import android.content.Context
import se.weltania.pricespy.api.model.product.Product
import unnamed.LeafCategoryNavigatorImpl

interface LeafCategoryNavigator {
    fun toProduct(product: Product)

    companion object {
        fun create(context: Context): LeafCategoryNavigator = LeafCategoryNavigatorImpl({ context })
    }
}
