/*
 * Binds a FavoriteProduct to an id callback; each call passes product.product.id, read at that
 * moment, to onIdSelected.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

class ProductIdAction(
    private val onIdSelected: (dialogProductId: String?) -> Unit,
    private val product: FavoriteItem.FavoriteProduct,
) : () -> Unit {
    override fun invoke() = onIdSelected(product.product.id)
}
