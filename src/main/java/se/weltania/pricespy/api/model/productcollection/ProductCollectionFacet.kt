/*
 * Groups one facet's filters under an id and a name.
 */
package se.weltania.pricespy.api.model.productcollection

import se.weltania.pricespy.api.model.ItemBase

data class ProductCollectionFacet(
    val id: String,
    val name: String,
    val filters: List<ProductCollectionFilter>
) : ItemBase() {
    /**
     * Facets with equal id strings always get the same idHash.
     */
    override val idHash: Long
        get() = id.hashCode().toLong()

    companion object {}
}
