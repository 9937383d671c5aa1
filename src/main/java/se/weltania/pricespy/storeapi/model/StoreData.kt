/*
 * Serializable store record whose id, name and both lists may be null.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable

data class StoreData(
        val id: Int?,
        val name: String?,
        val deliveryOptions: List<String>?,
        val authorizedBy: List<AuthorizedBy>?
) : Serializable
