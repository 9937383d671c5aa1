/*
 * Contract for a response type that exposes its entries as a T array.
 */
package se.weltania.pricespy.api;

public interface ListItemsInterface<T> {

    T[] getItems();

}
