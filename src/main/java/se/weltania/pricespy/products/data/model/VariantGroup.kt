package se.weltania.pricespy.products.data.model

import java.io.Serializable

/**
 * Named, typed group of variants; its list and each element may be null.
 */
data class VariantGroup(
    val id: Long?,
    val name: String?,
    val type: String?,
    val variants: List<Variant?>?,
) : Serializable
