/*
 * Singleton product callback that ignores its FavoriteProduct: invoke forwards to
 * onProductSelected, which just returns Unit.
 */
package se.weltania.pricespy.favorites

import se.weltania.pricespy.core.favorites.FavoriteItem

object NoOpProductCallbackB : (FavoriteItem.FavoriteProduct) -> Unit {
    override fun invoke(product: FavoriteItem.FavoriteProduct) = onProductSelected(product)

    fun onProductSelected(product: FavoriteItem.FavoriteProduct): Unit = Unit
}
