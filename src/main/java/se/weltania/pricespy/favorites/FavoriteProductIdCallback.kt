package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem.FavoriteProduct

/**
 * Invokes [onAction] with the id of the bound product.
 */
class FavoriteProductIdCallback(
    private val onAction: (String) -> Unit,
    private val product: FavoriteProduct
) : () -> Unit {
    /**
     * Only product.product.id is passed, not the whole favorite, on each call.
     */
    override fun invoke() {
        onAction(product.product.id)
    }
}
