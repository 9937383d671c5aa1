/*
 * A range filter that carries numeric from and to bounds for its property.
 */
package se.weltania.pricespy.api.model.productcollection

data class ProductCollectionRangeFilter(
    override val property: String,
    override val type: String,
    val from: Number,
    val to: Number
) : ProductCollectionFilter(property, type) {}
