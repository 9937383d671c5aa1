/*
 * Declares a product repository whose suspend lookups return Result-wrapped product lists, plus a
 * factory that builds a fresh implementation on each call.
 */
package se.weltania.pricespy.products.repo

import se.weltania.pricespy.api.model.product.ProductList
import unnamed.LegacyProductRepoImpl

interface LegacyProductRepo {

    companion object {
        fun create(): LegacyProductRepo {
            return LegacyProductRepoImpl()
        }
    }

    suspend fun getProductAndProperties(productId: String): Result<ProductList>
    suspend fun getRelatedProducts(productId: String): Result<ProductList>
}
