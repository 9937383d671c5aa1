/*
 * Wraps response meta, store items and delivery-method names keyed by Int, with get() picking one
 * store.
 */
package se.weltania.pricespy.api.model.store

import java.io.Serializable

import se.weltania.pricespy.api.model.Meta

data class StoreInfoResponse(
    val meta: Meta = Meta(),
    val items: List<Store> = emptyList(),
    val deliveryMethods: Map<Int, String> = emptyMap(),
) : Serializable {

    /**
     * Returns the first item; an empty list yields a fresh Store() instead of throwing.
     */
    fun get(): Store =
            when {
                items.isNotEmpty() -> items[0]
                else -> Store()
            }
}
