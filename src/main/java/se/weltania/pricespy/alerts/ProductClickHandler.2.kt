/*
 * Handles a tap on a product at a given list position. It first logs a navigation click event with
 * the OTHER content group and that index, then opens the product's page from the held context. The
 * index reaches only the analytics event, and navigation starts after logging returns.
 */
package se.weltania.pricespy.alerts

import android.content.Context
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.core.analytics.Analytics
import se.weltania.pricespy.core.analytics.data.ContentGroup
import se.weltania.pricespy.core.analytics.data.NavigationClickData
import se.weltania.pricespy.util.Navigation

class ProductClickHandler(private val context: Context) : (Product, Int) -> Unit {
    override fun invoke(product: Product, index: Int) {
        openProduct(product, index)
    }

    private fun openProduct(product: Product, index: Int) {
        Analytics.logEvent(
            data = NavigationClickData.productList(
                ContentGroup.OTHER,
                index
            )
        )
        Navigation.Helper.products(
            context,
            product
        )
    }
}
