package se.weltania.pricespy.core.products.repo

import se.weltania.pricespy.core.products.model.Product

interface ProductRepo {
    /** Fails for an unknown or non-numeric id and when the request fails. */
    suspend fun loadProduct(productId: String): Result<Product>

    companion object {
        fun create(): ProductRepo = DefaultProductRepo()
    }
}
