/*
 * Binds one favorite product to a callback that takes a product, giving a no-argument function
 * that passes that product on each call.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem.FavoriteProduct

/**
 * Invokes [onAction] with the bound product.
 */
class FavoriteProductActionCallback(
    private val onAction: (FavoriteProduct) -> Unit,
    private val product: FavoriteProduct
) : () -> Unit {
    override fun invoke() {
        onAction(product)
    }
}
