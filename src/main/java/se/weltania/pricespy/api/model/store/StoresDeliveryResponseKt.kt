/*
 * Converts a StoresDeliveryQuery shop into the app's StoreData, turning string ids into Int and
 * delivery options into their raw values.
 */
@file:JvmName("StoresDeliveryResponseKt")

package se.weltania.pricespy.api.model.store

import se.weltania.pricespy.core.api.graphql.bff.StoresDeliveryQuery

/**
 * id.toInt() throws NumberFormatException when the query's id is not numeric.
 */
private fun StoresDeliveryQuery.AuthorizedBy.getAsAuthorizedBy(): AuthorizedBy {
    return AuthorizedBy(
        id = id.toInt(),
        name = name,
        logo = logo
    )
}

/**
 * Null delivery options or authorizers stay null here rather than becoming empty lists.
 */
fun StoresDeliveryQuery.Shop.getAsStoreData(): StoreData {
    return StoreData(
        id = id.toInt(),
        deliveryOptions = deliveryOptions?.map { it.rawValue },
        authorizedBy = authorizedBy?.map { it.getAsAuthorizedBy() }
    )
}
