package se.weltania.pricespy.api.model;

/**
* An interface for having something that can be sorted
*/
public interface Sortable {
    /**
     * Stable id used to order items.
     */
    public int getSortableId();
}
