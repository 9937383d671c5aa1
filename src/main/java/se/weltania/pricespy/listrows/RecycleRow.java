package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;
import se.weltania.pricespy.recyclefragment.FragmentListSortableBaseRecycle;
import se.weltania.pricespy.tracking.TrackerEvent;
import se.weltania.pricespy.tracking.Tracking;

/**
 * Base for RecyclerView rows, the counterpart of ListRow: binds an ItemBase to the view holder the
 * row makes from its layout. A RecyclerAdapter creates the holder through initViewHolder and binds
 * it through bind, which records the adapter, position and holder and then calls populateItem.
 */
public abstract class RecycleRow<T extends RecyclerView.ViewHolder> implements RowInterface<RecycleRow> {

    /**
     * How a row takes part in the list: headers and placeholders span the full width of a grid, and
     * only content rows count as content.
     */
    public enum Type {
        HEADER,
        HEADER_ALSO_NO_CONTENT,
        CONTENT,
        CONTENT_SECONDARY,
        CONTENT_FULL_WIDTH,
        PLACEHOLDER
    }

    public interface OnItemClickListener {
        void onItemClick(RecycleRow row);
    }

    protected Context ctx;
    protected ItemBase item;
    protected FragmentListBaseRecycle fragment;
    protected T viewHolder;
    protected RecyclerAdapter adapter;

    @LayoutRes
    public int layoutResource;
    public boolean clickable = true;
    public boolean rowClickEnabled = true;
    public boolean enabled = true;
    /**
     * The row's index among the adapter's items (headers not counted); -1 until bound.
     */
    public int position = -1;
    public OnItemClickListener clickListener;
    /**
     * Tracked on every click on the row, before the row handles it; null tracks nothing.
     */
    public TrackerEvent rowClickEvent;

    public RecycleRow() {
        layoutResource = getDefaultResource();
    }

    public RecycleRow(FragmentListBaseRecycle fragment, ItemBase item) {
        this(fragment, 0, item);
    }

    public RecycleRow(Context ctx, ItemBase item) {
        this(ctx, 0, item);
    }

    public RecycleRow(FragmentListBaseRecycle fragment, @LayoutRes int resource, ItemBase item) {
        this(fragment != null ? fragment.getActivity() : null, resource, item);
        this.fragment = fragment;
    }

    public RecycleRow(Context ctx, @LayoutRes int resource, ItemBase item) {
        this.ctx = ctx;
        this.item = item;
        setResource(resource != 0 ? resource : getDefaultResource());
    }

    /**
     * The layout used when a constructor is given none.
     */
    @LayoutRes
    public int getDefaultResource() {
        return 0;
    }

    public void setContextAndResource(Context ctx, @LayoutRes int resource) {
        this.ctx = ctx;
        setResource(resource);
    }

    public Context getContext() {
        if (ctx == null && fragment != null) {
            ctx = fragment.getActivity();
        }
        return ctx;
    }

    public FragmentListBaseRecycle getFragment() {
        return fragment;
    }

    public void setFragment(FragmentListBaseRecycle fragment) {
        this.fragment = fragment;
    }

    /** True while the row's list is a sortable list in edit mode (rows are being put in order). */
    public boolean isInEditMode() {
        return fragment instanceof FragmentListSortableBaseRecycle && ((FragmentListSortableBaseRecycle) fragment).isInEditMode();
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getPosition() {
        return position;
    }

    public T getViewHolder() {
        return viewHolder;
    }

    @Override
    public void setResource(@LayoutRes int resource) {
        this.layoutResource = resource;
    }

    @Override
    @LayoutRes
    public int getResource() {
        return layoutResource;
    }

    @Override
    public void setItem(ItemBase item) {
        this.item = item;
    }

    @Override
    public abstract ItemBase getItem();

    @Override
    public abstract long getItemId();

    public abstract Type getType();

    public abstract T initViewHolder(View view);

    public abstract void populateItem(T viewHolder);

    /**
     * Tracks an action taken on this row: its category, action and label.
     */
    protected void trackEvent(String category, String action, String label) {
        Tracking.trackEvent(category, action, label, null, false);
    }

    /**
     * Headers, placeholders and full-width content take a whole grid row; plain content takes one
     * cell.
     */
    public boolean shouldAlwaysBeFullWidth() {
        return getType() != Type.CONTENT;
    }

    public boolean isContent() {
        Type type = getType();
        return type == Type.CONTENT || type == Type.CONTENT_SECONDARY || type == Type.CONTENT_FULL_WIDTH;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    public RecycleRow<T> setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public boolean isRowClickEnabled() {
        return rowClickEnabled;
    }

    public RecycleRow<T> setRowClickEnabled(boolean enabled) {
        this.rowClickEnabled = enabled;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyEnabledChanged(true);
    }

    /**
     * Rows implementing ListRow.EnableStateListener hear the state on every call.
     */
    public final void notifyEnabledChanged(boolean fromUser) {
        if (this instanceof ListRow.EnableStateListener) {
            if (enabled) {
                ((ListRow.EnableStateListener) this).onEnable(fromUser);
            } else {
                ((ListRow.EnableStateListener) this).onDisable(fromUser);
            }
        }
    }

    public RecycleRow<T> setOnClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public RecycleRow<T> setOnRowClickEvent(TrackerEvent event) {
        this.rowClickEvent = event;
        return this;
    }

    public boolean hasOnClickListener() {
        return clickListener != null;
    }

    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (rowClickEvent != null) {
            Tracking.trackEvent(rowClickEvent);
        }
        onRowClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        return onRowLongClick(v);
    }

    /**
     * Passes the click to the listener when the row is clickable.
     */
    public void onRowClick(View v) {
        if (clickListener != null && isClickable()) {
            clickListener.onItemClick(this);
        }
    }

    public boolean onRowLongClick(View v) {
        return false;
    }

    /**
     * The key the adapter groups holders by: rows of one class with one layout share holders.
     */
    public String getViewTypeKey() {
        return getClass().getName() + ":" + layoutResource;
    }

    public View inflateView(ViewGroup parent) {
        Context context = parent != null ? parent.getContext() : getContext();
        return LayoutInflater.from(context).inflate(layoutResource, parent, false);
    }

    /**
     * Inflates the layout and builds the holder for it.
     */
    public T createViewHolder(ViewGroup parent) {
        if (ctx == null && parent != null) {
            ctx = parent.getContext();
        }
        return initViewHolder(inflateView(parent));
    }

    /**
     * Binds the row to a holder at a position of its adapter: wires the clicks and fills the views.
     */
    public void bind(RecyclerAdapter adapter, T holder, int position) {
        this.adapter = adapter;
        this.viewHolder = holder;
        this.position = position;
        if (ctx == null) {
            ctx = holder.itemView.getContext();
        }
        if (isClickable() && isRowClickEnabled()) {
            holder.itemView.setOnClickListener(this);
            holder.itemView.setOnLongClickListener(this);
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setClickable(false);
            holder.itemView.setLongClickable(false);
        }
        populateItem(holder);
        notifyEnabledChanged(false);
    }

    /**
     * Fills the bound holder again after the row's data changed.
     */
    public void invalidate() {
        if (viewHolder != null) {
            populateItem(viewHolder);
        }
    }

    /**
     * A view of this row inside a module's own container (no list): inflated for the parent, not
     * attached to it, bound at position 0 with its clicks wired.
     */
    public View getViewForModule(ViewGroup parent) {
        T holder = createViewHolder(parent);
        bind(null, holder, 0);
        return holder.itemView;
    }

    /**
     * A view of this row made outside a list, bound at position 0.
     */
    @Override
    public View getSingleView() {
        T holder = createViewHolder(null);
        viewHolder = holder;
        position = 0;
        populateItem(holder);
        return holder.itemView;
    }
}
