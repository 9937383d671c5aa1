package se.weltania.pricespy.products.data.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * Variant price with and without shipping, both nullable BigDecimal amounts.
 */
data class VariantPrice(
    val exclShipping: BigDecimal?,
    val inclShipping: BigDecimal?
) : Serializable
