/*
 * Declares loading of a product's properties by id, with a factory returning
 * DefaultProductPropertiesRepo.
 */
package se.weltania.pricespy.core.products.repo

import se.weltania.pricespy.core.products.model.ProductProperties

interface ProductPropertiesRepo {
    suspend fun loadProductProperties(productId: String): Result<ProductProperties>

    companion object {
        fun create(): ProductPropertiesRepo = DefaultProductPropertiesRepo()
    }
}
