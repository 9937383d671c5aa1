/*
 * Wraps a ListAdapter and, when more pages exist, adds one footer row after the wrapped rows;
 * drawing that footer asks the listener to load the next page. Changes the wrapped adapter reports
 * are passed on as this adapter's own. morePages starts as null, meaning unknown, and hasMorePages
 * reads that as false.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import se.weltania.pricespy.R;

public class EndlessAdapter extends BaseAdapter implements WrapperListAdapter {

    public final Context context;
    public OnEndlessListener endlessListener;
    public ListAdapter wrappedAdapter;
    public Boolean morePages = null;

    public interface OnEndlessListener {
        abstract void onEndlessLoad();
    }

    public EndlessAdapter(Context context, ListAdapter base, OnEndlessListener listener) {
        this.context = context;
        setOnEndlessListener(listener);
        // base must not be null, since setWrappedAdapter registers an observer on it.
        setWrappedAdapter(base);
    }

    public boolean areAllItemsEnabled() {
        return getWrappedAdapter().areAllItemsEnabled();
    }

    public int getCount() {
        int count = getWrappedAdapter().getCount();
        // Only lets show the pending footer if there are already list items
        if (count > 0) {
            // Example: 10 wrapped rows with more pages gives 11, and the last one is the footer;
            // with 0 wrapped rows the footer is hidden too.
            count += (hasMorePages() ? 1 : 0);
        } else {
            count = 0;
        }

        return count;
    }

    public Object getItem(int position) {
        try {
            return getWrappedAdapter().getItem(position);
        }catch (Exception e) {
            // Any exception from the wrapped adapter yields Boolean false rather than an item or
            // null.
            return false;
        }
    }

    public long getItemId(int position) {
        try {
            return getWrappedAdapter().getItemId(position);
        }catch (Exception e) {
            return 0;
        }
    }

    public int getItemViewType(int position) {

        if (hasMorePages() && position == getCount() - 1) {
            // The footer is marked as ignored, so the list does not recycle its view into a
            // wrapped row or the reverse.
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        return getWrappedAdapter().getItemViewType(position);
    }

    /**
     * Returns the View "holder" for the pending AdapterView row. Override this to provide custom
     * View.
     * <p/>
     * Default implementation inflates list_item_endless_footer.
     */
    public View getPendingView(ViewGroup parent) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(R.layout.list_item_endless_footer, parent, false);
        }
        // Reached only when the adapter was built without a Context.
        throw new RuntimeException(
                "You must either override getPendingView() or supply a pending View resource via the constructor");
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (hasMorePages() && position == getCount() - 1) {

            // The listener fires on every draw of the footer, not once per page, so it may be
            // called again before the next page arrives.
            if (endlessListener != null && getWrappedAdapter().getCount() > 0) {
                endlessListener.onEndlessLoad();
            }

            return getPendingView(parent);
        }
        return getWrappedAdapter().getView(position, convertView, parent);
    }

    public int getViewTypeCount() {
        return getWrappedAdapter().getViewTypeCount();
    }

    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public boolean hasMorePages() {
        return (morePages != null ? morePages : false);
    }

    public boolean hasStableIds() {
        return getWrappedAdapter().hasStableIds();
    }

    public boolean isEmpty() {
        return getWrappedAdapter().isEmpty();
    }

    public boolean isEnabled(int position) {
        try {
            return getWrappedAdapter().isEnabled(position);
        }catch (Exception e) {
            return false;
        }
    }

    public void setMorePages(boolean hasMorePages) {
        if (morePages == null) {
            // The first value is stored without notifying; only a later change of value triggers
            // notifyDataSetChanged.
            morePages = hasMorePages;
        } else if (morePages != hasMorePages) {
            morePages = hasMorePages;
            notifyDataSetChanged();
        }
    }

    public void setOnEndlessListener(OnEndlessListener listener) {
        endlessListener = listener;
    }

    public void setWrappedAdapter(ListAdapter adapter) {
        this.wrappedAdapter = adapter;
        // Forwarding the wrapped adapter's changes makes the list recount its rows, footer
        // included.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                EndlessAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                EndlessAdapter.this.notifyDataSetInvalidated();
            }
        });
    }
}
