package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem.FavoriteProduct

/**
 * Invokes [onAction] with the id of the bound product.
 */
class FavoriteProductIdActionCallback(
    private val onAction: (String) -> Unit,
    private val product: FavoriteProduct
) : () -> Unit {
    /**
     * Only product.product.id is passed on each call, not the whole favorite.
     */
    override fun invoke() {
        onAction(product.product.id)
    }
}
