/*
 * Callback that receives a RecycleRow and an int named clicked.
 */
package se.weltania.pricespy.interfaces;

import se.weltania.pricespy.listrows.RecycleRow;

public interface OnRecycleRowActionListener {
    void onAction(RecycleRow row, int clicked);
}
