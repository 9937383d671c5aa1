/*
 * Converts StoresDeliveryQuery results into the app's StoreData and AuthorizedBy models.
 */
package se.weltania.pricespy.storeapi.model

import se.weltania.pricespy.api.graphql.StoresDeliveryQuery

val StoresDeliveryQuery.AuthorizedBy.asAuthorizedBy get() = AuthorizedBy(id = this.id, name = this.name, logo = this.logo)

/**
 * Null deliveryOptions or authorizedBy stay null; otherwise each option becomes its raw value.
 */
val StoresDeliveryQuery.Store.asStoreData get() = StoreData(id = this.id, name = this.name, deliveryOptions = this.deliveryOptions?.map { it.rawValue }, authorizedBy = this.authorizedBy?.map { it.asAuthorizedBy })
