/*
 * Builds a callback that, when invoked, converts the product with asProduct and passes it with the
 * possibly null activity to CompareContainer.addProductAnimation.
 */
package se.weltania.pricespy.products

import android.app.Activity
import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.products.model.Product
import se.weltania.pricespy.util.CompareContainer

fun CompareAnimationAction(activity: Activity?,
product: Product) : () -> Unit = {
                                CompareContainer.addProductAnimation(activity, product.asProduct())
}
