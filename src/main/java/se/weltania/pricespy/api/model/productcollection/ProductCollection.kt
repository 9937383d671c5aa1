/*
 * Models one page of a product collection: facets, products, sorting and paging, with hasMoreItems
 * and isError mutable after construction.
 */
package se.weltania.pricespy.api.model.productcollection

import se.weltania.pricespy.api.model.ItemBase
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.product.Product

data class ProductCollection(
    val id: String,
    val name: String,
    val market: String,
    val header: String,
    val facets: List<ProductCollectionFacet>?,
    val totalProducts: Int,
    val products: List<Product>?,
    val sorting: Meta.Sorting,
    val nextOffset: Int,
    var hasMoreItems: Boolean,
    var isError: Boolean
) : ItemBase() {
    /**
     * An empty companion lets other code declare extension functions on
     * ProductCollection.Companion.
     */
    companion object {}
}
