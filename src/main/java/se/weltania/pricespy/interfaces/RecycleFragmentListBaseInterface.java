/*
 * RecyclerView form of the list-screen contract: recycler view, its RecyclerAdapter, an
 * empty-response row and an item-count hook.
 */
package se.weltania.pricespy.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.listrows.RecycleRow;

public interface RecycleFragmentListBaseInterface<T extends RecycleRow> {
    RecyclerView getRecyclerView();

    RecyclerAdapter getAdapter();

    T onEmptyResponse();

    void onItemsChanged(int size);
}
