/*
 * Defines the product data source used by the product code. Fetches suspend and return Result, so
 * network failures come back as values and do not need to be caught. The cache check, the deals
 * flag and the alert write are plain synchronous calls.
 */
package se.weltania.pricespy.products.repo

import se.weltania.pricespy.api.model.campaigns.ProductIsDealList
import se.weltania.pricespy.api.model.product.ProductImagesList
import se.weltania.pricespy.api.model.product.ProductList
import se.weltania.pricespy.api.model.statistics.history.HistoryList

interface ProductRepository {
    suspend fun getProductAndProperties(productId: String): Result<ProductList>

    suspend fun getProductImagesList(productId: String): Result<ProductImagesList>

    /**
     * A null result means deals are inactive and no lookup was made.
     */
    suspend fun getProductIsDealList(productId: String): Result<ProductIsDealList?>

    suspend fun getRelatedProducts(productId: String): Result<ProductList>

    suspend fun getGraphs(productId: String): Result<HistoryList>

    fun isCached(requestUrl: String?, maxWidth: Int, maxHeight: Int): Boolean

    fun isProductDeals(): Boolean

    fun setUserProductAlert(productId: Int, alertId: Int)
}
