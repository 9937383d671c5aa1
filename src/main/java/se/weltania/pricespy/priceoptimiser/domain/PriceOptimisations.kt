package se.weltania.pricespy.priceoptimiser.domain

/** Both plans the optimiser computed for the same products and settings. */
data class PriceOptimisations(
    val cheapest: PriceOptimisation,
    val fewestShops: PriceOptimisation,
)

/**
 * One plan: what to buy in which shop ([results], one per shop), its total over [shopCount] shops,
 * and the products no shop offers under the settings ([invalidProducts]).
 */
data class PriceOptimisation(
    val totalPriceSum: Double,
    val shopCount: Int,
    val results: List<ProductOptimisation>,
    val invalidProducts: List<Product>,
)
