// Stand-in for HListView (it.sephiroth.android.library.horizontallistview, not served): a
// horizontal list that lays out one child per adapter item in a scrolling row.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Click callbacks get this wrapper, which only answers getAdapter, instead of the list itself
     * as in HListView.
     */
    private final AdapterView<ListAdapter> parentView = new AdapterView<ListAdapter>() {
        @Override
        public ListAdapter getAdapter() {
            return adapter;
        }
    };
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    private void populate() {
        row.removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each item's view is made at once with no convertView to reuse, while the real
            // HListView builds the visible items and recycles scrapped views.
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(parentView, v, position, adapter.getItemId(position));
            });
            row.addView(child);
        }
    }

    public void smoothScrollToPosition(int position) {
        smoothScrollToPositionFromLeft(position, 0);
    }

    public void smoothScrollToPositionFromLeft(int position, int offset) {
        View child = row.getChildAt(position);
        if (child != null) smoothScrollTo(Math.max(0, child.getLeft() - offset), 0);
    }
}
