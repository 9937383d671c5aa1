package se.weltania.pricespy.core.products.physicalstores

/** Whose physical locations are listed: the shops selling a product, or one shop's own. */
sealed class Source {
    data class ProductId(val productId: String) : Source()
    data class StoreId(val storeId: String) : Source()
}
