package se.weltania.pricespy.core.favorites

/**
 * One of the user's favourite lists as the list screens show it. [productCount] counts every item
 * of the list, [totalPriceSum] is the sum of the lowest prices of its products (null when the
 * server has none), and [thumbnail] pictures the latest item.
 */
data class FavoriteList(
    val id: String,
    val name: String,
    val description: String? = null,
    val visibility: Visibility = Visibility.PRIVATE,
    val productCount: Int = 0,
    val totalPriceSum: Double? = null,
    val createdAt: String? = null,
    val createdByUserId: String? = null,
    val fullUrl: String? = null,
    val likes: Int = 0,
    val editable: Boolean = false,
    val thumbnail: FavoriteListThumbnail? = null,
) {
    enum class Visibility { PRIVATE, PUBLIC }
}

/** What stands for a list in cards and the toolbar: its latest product's image or saved search. */
sealed interface FavoriteListThumbnail {
    data class Product(val imageUrl: String?) : FavoriteListThumbnail
    data class Search(val name: String) : FavoriteListThumbnail
}
