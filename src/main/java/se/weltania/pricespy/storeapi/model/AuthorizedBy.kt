/*
 * Serializable holder for an id, name and logo, each possibly null.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable

data class AuthorizedBy(
    val id: Int?, val name: String?, val logo: String?
) : Serializable
