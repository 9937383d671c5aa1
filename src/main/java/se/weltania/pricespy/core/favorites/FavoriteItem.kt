package se.weltania.pricespy.core.favorites

import se.weltania.pricespy.favorites.SmallProduct

/** An item of a favourite list: a product or a saved search (a category with filters). */
sealed interface FavoriteItem {
    val id: Int
    val quantity: Int

    data class FavoriteProduct(
        override val id: Int,
        override val quantity: Int,
        val product: SmallProduct,
        val description: String? = null,
    ) : FavoriteItem

    data class FavoriteSearch(
        override val id: Int,
        override val quantity: Int,
        val searchId: String,
        val name: String,
        val productCount: Int,
    ) : FavoriteItem
}
