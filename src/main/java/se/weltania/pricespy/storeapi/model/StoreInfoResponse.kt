/*
 * Wraps response metadata, a list of stores and delivery method names keyed by integer id.
 */
package se.weltania.pricespy.storeapi.model

import java.io.Serializable
import se.weltania.pricespy.api.model.Meta
import se.weltania.pricespy.api.model.store.Store

data class StoreInfoResponse(
    val meta: Meta = Meta(),
    val items: List<Store> = emptyList(),
    val deliveryMethods: Map<Int, String> = emptyMap()
) : Serializable {
    /**
     * Returns the first store, or a new default Store when items is empty.
     */
    fun get(): Store = if (items.isNotEmpty()) items[0] else Store()
}
