/*
 * Contract for objects that can produce a row of type T for a Context.
 */
package se.weltania.pricespy.model;

import android.content.Context;

import se.weltania.pricespy.listrows.RecycleRow;

public interface RecycleRowable<T extends RecycleRow> {
    T getRecycleRow(Context context);
}
