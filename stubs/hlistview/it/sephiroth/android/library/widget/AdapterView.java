// Stand-in for HListView (it.sephiroth.android.library.horizontallistview, not served): the item
// click callback of its horizontal list.
package it.sephiroth.android.library.widget;

import android.view.View;

public abstract class AdapterView<T> {
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public abstract T getAdapter();
}
