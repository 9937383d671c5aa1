package unnamed

import android.content.Context
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.categories.leaf.LeafCategoryNavigator
import se.weltania.pricespy.util.Navigation

/** Opens a product of a category's list on its product page. */
class LeafCategoryNavigatorImpl(private val context: () -> Context) : LeafCategoryNavigator {
    override fun toProduct(product: Product) {
        Navigation.Helper.products(context(), product)
    }
}
