/*
 * Declares the single callback invalidateData, for implementers that discard and reload their
 * data.
 */
package se.weltania.pricespy.fragment;

public interface OnInvalidateDataListener {
    void invalidateData();
}
