/*
 * Promotion query criteria; active defaults to true, and null omits that field.
 */
package se.weltania.pricespy.core.promotions.model

data class Filter(
    val active: Boolean? = true,
)
