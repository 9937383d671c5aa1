package se.weltania.pricespy.categories.productcollection

import android.content.Context
import androidx.navigation.NavController
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.productcollections.AppNavigator
import se.weltania.pricespy.core.productcollections.model.ProductCollection
import se.weltania.pricespy.core.uimodel.ProductDisplayable
import se.weltania.pricespy.util.Navigation

/**
 * Opens a collection's products and the alert editor. Both are activity screens, started through
 * the app's URI mapper; [navController] is the Compose host the collection is shown in, if any.
 */
class ProductCollectionNavigator(
    private val navController: NavController?,
    private val context: () -> Context,
) : AppNavigator {
    override fun showProduct(product: ProductCollection.Product) {
        Navigation.Helper.products(navController?.context ?: context(), product.id)
    }

    override fun editAlert(product: ProductDisplayable) {
        Navigation.Helper.alertEdit(navController?.context ?: context(), product.asProduct(), null)
    }
}
