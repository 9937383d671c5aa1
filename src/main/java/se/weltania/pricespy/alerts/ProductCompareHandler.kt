/*
 * A product callback that adds the tapped product to CompareContainer's comparison set, which
 * plays its add animation on the held activity.
 */
package se.weltania.pricespy.alerts

import android.app.Activity
import se.weltania.pricespy.api.model.product.Product
import se.weltania.pricespy.util.CompareContainer

class ProductCompareHandler(private val activity: Activity) : (Product, Int) -> Unit {
    override fun invoke(product: Product, index: Int) {
        addToCompare(product, index)
    }

    private fun addToCompare(product: Product, index: Int) {
        CompareContainer.addProductAnimation(
            activity = activity,
            product = product
        )
    }
}
