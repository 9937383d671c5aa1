/*
 * Lets shared list code reach a screen's list view, adapter, empty-response item and item count.
 */
package se.weltania.pricespy.interfaces;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;

public interface FragmentListBaseInterface<T> {
    AdapterView getListview();
    ArrayAdapter getAdapter();
    T onEmptyResponse();
    void onItemsChanged(int size);
}
