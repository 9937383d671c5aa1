/*
 * Holds a store id, delivery options and authorizing parties, all nullable with no defaults.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

data class StoreData(
    val id: Int?,
    val deliveryOptions: List<String>?,
    val authorizedBy: List<AuthorizedBy>?) : Serializable
