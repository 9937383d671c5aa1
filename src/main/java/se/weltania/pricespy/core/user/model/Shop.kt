/*
 * Describes a shop by id, name, a logo flag and a non-null logo string.
 */
package se.weltania.pricespy.core.user.model

data class Shop(
    val id: String,
    val name: String,
    val hasLogo: Boolean,
    val logo: String
)
