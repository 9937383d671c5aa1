/*
 * Binds one FavoriteProduct to a selection callback, so a no-argument call runs
 * onSelected(product).
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

class ProductActionC(
    private val onSelected: (product: FavoriteItem.FavoriteProduct) -> Unit,
    private val product: FavoriteItem.FavoriteProduct,
) : () -> Unit {
    override fun invoke() = onSelected(product)
}
