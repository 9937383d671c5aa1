package se.weltania.pricespy.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.listrows.ExpandableRecycleRow;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;

/**
 * RecyclerView adapter over RecycleRows: header rows first, then the item rows, then what the
 * state adds. While loading with no items a loading row shows, in the empty state the fragment's
 * empty row shows, and while an endless page loads a loading footer follows the items.
 * Adapter positions count the headers; item indexes (addItem, deleteItem, a row's position) don't.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnExpandListener {
        void onExpandChange(int position, ExpandableRecycleRow row, boolean expanded);
    }

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_ENDLESS_LOADING = 4;

    public final FragmentListBaseRecycle fragment;
    public ArrayList<RecycleRow> headers = new ArrayList<>();
    public ArrayList<RecycleRow> items = new ArrayList<>();
    private int state = STATE_LOADING;
    private RecycleRow emptyRow;
    private final RecycleRow loadingRow = new StateRow(R.layout.list_item_content_loading, -2L);
    private final RecycleRow endlessFooterRow = new StateRow(R.layout.list_item_endless_footer, -3L);
    private final Map<String, Integer> viewTypes = new HashMap<>();
    private final List<RecycleRow> viewTypeRows = new ArrayList<>();

    public RecyclerAdapter(FragmentListBaseRecycle fragment) {
        this.fragment = fragment;
    }

    // <editor-fold desc="State">

    public int getState() {
        return state;
    }

    public void setStateNormal() {
        state = STATE_NORMAL;
    }

    public void setStateLoading() {
        state = STATE_LOADING;
    }

    public void setStateEmpty() {
        state = STATE_EMPTY;
        emptyRow = null;
    }

    public void setStateError() {
        state = STATE_ERROR;
    }

    public void setStateEndlessLoading() {
        state = STATE_ENDLESS_LOADING;
    }

    public boolean isStateNormal() {
        return state == STATE_NORMAL;
    }

    public boolean isStateLoading() {
        return state == STATE_LOADING;
    }

    public boolean isStateEmpty() {
        return state == STATE_EMPTY;
    }

    public boolean isStateError() {
        return state == STATE_ERROR;
    }

    public boolean isStateEndlessLoading() {
        return state == STATE_ENDLESS_LOADING;
    }

    /**
     * The row shown after the items for the current state, or null.
     */
    private RecycleRow getStateRow() {
        switch (state) {
            case STATE_LOADING:
                return items.isEmpty() ? loadingRow : null;
            case STATE_EMPTY:
                if (!items.isEmpty() || fragment == null) return null;
                if (emptyRow == null) emptyRow = fragment.onEmptyResponse();
                return emptyRow;
            case STATE_ENDLESS_LOADING:
                return items.isEmpty() ? null : endlessFooterRow;
            default:
                return null;
        }
    }

    // </editor-fold>

    // <editor-fold desc="Rows">

    public ArrayList<RecycleRow> getItems() {
        return items;
    }

    public ArrayList<RecycleRow> getHeaders() {
        return headers;
    }

    /**
     * Replaces the items, keeping the headers.
     */
    public void setData(List<RecycleRow> data) {
        items = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void appendItems(List<RecycleRow> rows) {
        if (rows == null || rows.isEmpty()) return;
        int start = headers.size() + items.size();
        boolean hadStateRow = items.isEmpty() && getStateRow() != null;
        items.addAll(rows);
        if (hadStateRow) notifyItemRemoved(start);
        notifyItemRangeInserted(start, rows.size());
    }

    public void addItem(RecycleRow row) {
        addItem(items.size(), row, true);
    }

    public void addItem(RecycleRow row, boolean notify) {
        addItem(items.size(), row, notify);
    }

    public void addItem(int index, RecycleRow row) {
        addItem(index, row, true);
    }

    /**
     * Inserts a row at an item index; an index past the end appends.
     */
    public void addItem(int index, RecycleRow row, boolean notify) {
        int at = Math.max(0, Math.min(index, items.size()));
        boolean hadStateRow = notify && items.isEmpty() && getStateRow() != null;
        items.add(at, row);
        if (hadStateRow) notifyItemRemoved(headers.size());
        if (notify) notifyItemInserted(headers.size() + at);
    }

    public void deleteItem(int index) {
        if (index < 0 || index >= items.size()) return;
        items.remove(index);
        notifyItemRemoved(headers.size() + index);
    }

    public void moveItem(int fromIndex, int toIndex) {
        if (fromIndex < 0 || fromIndex >= items.size()) return;
        int to = Math.max(0, Math.min(toIndex, items.size() - 1));
        RecycleRow row = items.remove(fromIndex);
        items.add(to, row);
        notifyItemMoved(headers.size() + fromIndex, headers.size() + to);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addHeader(RecycleRow row) {
        headers.add(row);
        notifyItemInserted(headers.size() - 1);
    }

    /**
     * Inserts a header at the given position among the headers (clamped to their range).
     */
    public void addHeader(RecycleRow row, int index) {
        int at = Math.max(0, Math.min(index, headers.size()));
        headers.add(at, row);
        notifyItemInserted(at);
    }

    /**
     * Removes the first header whose getItemId() is the given id, if any.
     */
    public void deleteHeader(int itemId) {
        for (RecycleRow header : headers) {
            if (header.getItemId() == itemId) {
                deleteHeader(header);
                return;
            }
        }
    }

    public void deleteHeader(RecycleRow row) {
        int index = headers.indexOf(row);
        if (index < 0) return;
        headers.remove(index);
        notifyItemRemoved(index);
    }

    public void clearHeaders() {
        int count = headers.size();
        headers.clear();
        if (count > 0) notifyItemRangeRemoved(0, count);
    }

    public int countHeaders() {
        return headers.size();
    }

    /**
     * The number of item rows, leaving out headers and state rows.
     */
    public int getRealItemCount() {
        return items.size();
    }

    public int count() {
        return getItemCount();
    }

    /**
     * The number of item rows that are content (not headers or placeholders).
     */
    public int countContentRows() {
        int count = 0;
        for (RecycleRow row : items) {
            if (row.isContent()) count++;
        }
        return count;
    }

    /**
     * The row at an adapter position: a header, an item or the state row.
     */
    public RecycleRow getItem(int position) {
        if (position < headers.size()) return headers.get(position);
        int index = position - headers.size();
        if (index < items.size()) return items.get(index);
        return getStateRow();
    }

    /**
     * The first header or item row whose getItemId() is the given id, or null.
     */
    public RecycleRow getItemById(long id) {
        for (RecycleRow row : headers) {
            if (row.getItemId() == id) return row;
        }
        for (RecycleRow row : items) {
            if (row.getItemId() == id) return row;
        }
        return null;
    }

    /**
     * The first row bound to this item, or null.
     */
    public RecycleRow getItemByItem(ItemBase item) {
        for (RecycleRow row : items) {
            if (row.getItem() == item) return row;
        }
        return null;
    }

    /**
     * The adapter position of a row, or -1 if the adapter does not hold it.
     */
    public int getRowIndex(RecycleRow row) {
        int header = headers.indexOf(row);
        if (header >= 0) return header;
        int index = items.indexOf(row);
        return index < 0 ? -1 : headers.size() + index;
    }

    // </editor-fold>

    // <editor-fold desc="RecyclerView.Adapter">

    @Override
    public int getItemCount() {
        return headers.size() + items.size() + (getStateRow() != null ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        RecycleRow row = getItem(position);
        return row == null ? RecyclerView.NO_ID : row.getItemId();
    }

    @Override
    public int getItemViewType(int position) {
        RecycleRow row = getItem(position);
        String key = row.getViewTypeKey();
        Integer type = viewTypes.get(key);
        if (type == null) {
            type = viewTypeRows.size();
            viewTypes.put(key, type);
            viewTypeRows.add(row);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewTypeRows.get(viewType).createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecycleRow row = getItem(position);
        if (row == null) return;
        int index = position < headers.size() ? position : position - headers.size();
        row.bind(this, holder, index);
    }

    // </editor-fold>

    /**
     * A row with only a layout, for the loading and endless footer states.
     */
    private static class StateRow extends RecycleRow<RecyclerView.ViewHolder> {
        private final long id;

        StateRow(int layout, long id) {
            super((android.content.Context) null, layout, null);
            this.id = id;
            clickable = false;
        }

        @Override
        public ItemBase getItem() {
            return null;
        }

        @Override
        public long getItemId() {
            return id;
        }

        @Override
        public Type getType() {
            return Type.PLACEHOLDER;
        }

        @Override
        public RecyclerView.ViewHolder initViewHolder(View view) {
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void populateItem(RecyclerView.ViewHolder viewHolder) {}
    }
}
