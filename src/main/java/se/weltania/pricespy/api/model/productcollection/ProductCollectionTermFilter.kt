/*
 * A term filter that picks one value by id; the empty companion allows companion extensions.
 */
package se.weltania.pricespy.api.model.productcollection

data class ProductCollectionTermFilter(
    override val property: String,
    override val type: String,
    val id: String
) : ProductCollectionFilter(property, type) {
    companion object {}
}
