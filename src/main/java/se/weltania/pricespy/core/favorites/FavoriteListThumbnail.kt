package se.weltania.pricespy.core.favorites

/**
 * The picture of a favourite list in its header: the images of its first products.
 */
data class FavoriteListThumbnail(val imageUrls: List<String>)
