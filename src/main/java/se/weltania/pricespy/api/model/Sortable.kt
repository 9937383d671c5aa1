package se.weltania.pricespy.api.model

/**
* An interface for having something that can be sorted
*/
interface Sortable {
    /**
     * Stable id used to order items.
     */
    val sortableId: Int
}
