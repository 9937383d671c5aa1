package se.weltania.pricespy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.util.ArrayList;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.fragment.FragmentListBase;
import se.weltania.pricespy.listrows.ExpandableListRow;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.ListRowContentLoading;
import se.weltania.pricespy.listrows.ListRowEmptyContent;

/**
 * The ArrayAdapter superclass is built empty; all counts and lookups go through items instead.
 */
public class ListViewMixedAdapter extends ArrayAdapter<ListRow> {
    public interface OnExpandListener {
        abstract void onExpandChange(int position, ExpandableListRow listRow, boolean expanded);
    }

    // By enabling this, it shows a "Loading" item in cases when the array is empty.
    protected boolean enableShowLoadingListRow = true;

    public ArrayList<ListRow> items;

    // Class level holder of expand listener
    public OnExpandListener expandListener;

    // Optional filter
    public Filter filter;

    public ListViewMixedAdapter(Context context, FragmentListBase caller, boolean enablePullRefresh) {
        super(context, 0);
        this.items = caller.getItems();
    }

    public ListViewMixedAdapter(Context context, ArrayList<ListRow> items) {
        super(context, 0);
        // A null list becomes an empty one, so the size checks in other methods don't throw.
        this.items = items == null ? new ArrayList() : items;
    }

    /**
     * Count the number of enabled items in the array.
     */
    public int countEnabledItems() {
        return countEnabledItems(null);
    }

    /**
     * Delete a given item.
     */
    public void deleteItem(ListRow item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Get the mixed adapter filled with one row of loading list items.
     */
    public static ListViewMixedAdapter getMixedAdapterWithLoadingContent(Context context) {
        return getMixedAdapterWithSingleListRow(context, new ListRowContentLoading(context));
    }

    /**
     * Get the mixed adapter filled with one row of empty content with messages.
     */
    public static ListViewMixedAdapter getMixedAdapterWithNoContent(Context context, @DrawableRes int bgResId, @StringRes int titleId, @StringRes int descriptionId) {
        return getMixedAdapterWithSingleListRow(context, new ListRowEmptyContent(context, bgResId, titleId, descriptionId));
    }

    /**
     * Count the number of enabled items in the array (by the type of the objects).
     */
    public int countEnabledItems(Class c) {
        int count = 0;
        int size = this.getArray().size();

        if (size == 0) {
            return 0;
        }

        // A null class counts every enabled row; otherwise only enabled instances of that class
        // are counted.
        for (ListRow item: getItems()) {
            if ((c == null || c.isInstance(item)) && item.isEnabled()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Get the list row at the given position.
     */
    @Override
    public ListRow getItem(int item) {
        return items.get(item);
    }

    /**
     * Delete a given item by the position in the array list.
     */
    public void deleteItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public static ListViewMixedAdapter getMixedAdapterWithSingleListRow(Context context, ListRow listRow) {
        ArrayList<ListRow> singleItemArray = new ArrayList<>();
        singleItemArray.add(listRow);
        return new ListViewMixedAdapter(context, singleItemArray);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list view ask isEnabled for each position.
        return false;
    }

    /**
     * Delete item by position without notify change.
     */
    public void deleteItemSilent(int position) {
        // Out-of-range positions are ignored. No change notification is sent, so the caller must
        // notify.
        try {
            this.items.remove(position);
        } catch (IndexOutOfBoundsException ignored) {

        }
    }

    /**
     * Enable the loading.
     */
    public void enableShowLoadingListRow(boolean enable) {
        this.enableShowLoadingListRow = enable;
    }

    /**
     * Return the array list of all items.
     *
     * @return ArrayList<? extends  ListRow> items;
     */
    public ArrayList getArray() {
        return items;
    }

    @Override
    public int getCount() {
        int size = this.getArray().size();

        // If we have no rows, show a loading row.
        if (enableShowLoadingListRow && size == 0) {
            // E.g. an empty list reports 1, and getView supplies the loading placeholder for that
            // row.
            return 1;
        }

        return size;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        // A filter set through setFilter takes precedence over ArrayAdapter's own filter.
        if (filter != null) {
            return filter;
        }

        return super.getFilter();
    }

    /**
     * Get the item base.
     */
    public ItemBase getItemBase(int position) {
        return items.get(position).getItem();
    }

    /**
     * Get the id of a given item by passing it inn.
     */
    @Override
    public long getItemId(int item) {
        // Out-of-range positions return id 0.
        try {
            return items.get(item).getItemId();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Return all items.
     */
    public ArrayList<ListRow> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListRow row;

        // With an empty list, a new loading row is created on every call, whatever the position.
        if (enableShowLoadingListRow && showIsLoading()) {
            row = new ListRowContentLoading(getContext());
        } else {
            row = items.get(position);
        }

        if (row instanceof ExpandableListRow) {
            ((ExpandableListRow) row).setOnExpandListener(expandListener);
        }
        return row.getView(position, parent, convertView);
    }

    @Override
    public boolean isEnabled(int position) {

        // Positions past the list, such as the loading row, are not enabled.
        if (position < items.size()) {
            return items.get(position).isClickable();
        }
        return false;
    }

    /**
     * See if a given position is the last row in the array.
     */
    public boolean isLastRow(int position) {
        // Uses getCount, so with the loading row shown for an empty list, position 0 counts as
        // last.
        return position >= (getCount()) - 1;
    }

    /**
     * Set array ot items.
     */
    public void setData(ArrayList<ListRow> data) {
        // Swaps the list reference. Later changes to data appear after notifyDataSetChanged.
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Set the data without notification.
     */
    public void setDataNoUpdate(ArrayList<ListRow> data) {
        // The caller must call notifyDataSetChanged before the list view shows the new rows.
        items = data;
    }

    /**
     * Set filter to be used in the adapter.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Set expand listener.
     */
    public void setOnExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    /**
     * Check if the data is loading.
     */
    public boolean showIsLoading() {
        return this.items.size() == 0;
    }

    /**
     * Update a item at a specific position.
     */
    public void updateItem(int originalPosition, ListRow data) {
        // Replaces the row in place. The position must be within the list, or remove throws
        // IndexOutOfBoundsException.
        this.items.remove(originalPosition);
        this.items.add(originalPosition, data);
        notifyDataSetChanged();
    }
}
