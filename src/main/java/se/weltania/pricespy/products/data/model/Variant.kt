package se.weltania.pricespy.products.data.model

import java.io.Serializable

/**
 * One selectable variant with an optional id, label, data and price; count defaults to zero.
 */
data class Variant(
    val id: Long?,
    val name: String?,
    val data: String?,
    val count: Int = 0,
    val price: VariantPrice?
) : Serializable
