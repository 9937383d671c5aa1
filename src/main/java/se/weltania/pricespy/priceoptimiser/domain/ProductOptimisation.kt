package se.weltania.pricespy.priceoptimiser.domain

/**
 * The part of a plan bought in one shop: the shop (its rating is out of 10, [count] reviews of which
 * [countIncludedInRating] count), the products bought there, their total and the shipping cost
 * (null: no free shipping known; 0: free).
 */
data class ProductOptimisation(
    val shopId: String,
    val shopName: String?,
    val shopLogo: String?,
    val featured: Boolean,
    val rating: Double?,
    val count: Int,
    val countIncludedInRating: Int,
    val totalPriceSum: Double,
    val shippingCost: Double?,
    val products: List<Product>,
)
