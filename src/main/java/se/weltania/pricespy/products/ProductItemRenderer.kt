/*
 * Turns the item at an index into a displayable, converts that with asProduct, and hands the
 * result to the product callback. Null entries are skipped, and an out-of-range index throws.
 */
package se.weltania.pricespy.products

import se.weltania.pricespy.api.model.product.asProduct
import se.weltania.pricespy.core.uimodel.ProductDisplayable

class ProductItemRenderer(
    private val items: List<Any?>,
    private val onProduct: (Any?) -> Unit,
    private val toDisplayable: (Any) -> ProductDisplayable
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val item = items[index]
        if (item != null) {
            val displayable = toDisplayable(item)
            val productData = displayable.asProduct()
            onProduct(productData)
        }
    }
}
