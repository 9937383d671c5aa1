/*
 * Holds nullable lists of liked and disliked shops.
 */
package se.weltania.pricespy.core.user.model

data class Me(
    val likedShops: List<Shop>?,
    val dislikedShops: List<Shop>?,
)
