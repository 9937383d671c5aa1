package se.weltania.pricespy.core.products.repo

/**
 * A failed Result means the lookup itself failed, which differs from a successful false.
 */
interface LegacyDealsRepo {
    /**
     * Tries to get whether a product is a deal from the legacy api.
     */
    suspend fun getProductIsDeal(productId: String): Result<Boolean>
}
