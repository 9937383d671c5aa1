/*
 * Merges nullable product lists. A null side yields the other; otherwise the receiver is mutated,
 * taking other's meta and appending other's items after its own.
 */
package se.weltania.pricespy.api.model.product

fun ProductList?.merge(other: ProductList?): ProductList? {
    return when {
        this == null && other == null -> null
        this == null -> other
        other == null -> this
        else -> {
            meta = other.meta
            items = items + (other.items ?: emptyArray())
            this
        }
    }
}
