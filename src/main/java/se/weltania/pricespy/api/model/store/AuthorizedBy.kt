/*
 * Holds a store's authorizing party: id, name and logo, each nullable with no default.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

data class AuthorizedBy(
    val id: Int?,
    val name: String?,
    val logo: String?) : Serializable
