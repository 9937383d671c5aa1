/*
 * Base for rows in adapter-backed lists: it binds an ItemBase to a view inflated from a layout
 * resource, reusing a recycled view when the same row class built it. getView decides reuse from
 * tags that initView stores, fills the holder through populateItem, re-applies the enabled state
 * and records the position. Subclasses supply item id, item, holder and binding; clicks go to an
 * optional listener and enabled changes reach rows that implement EnableStateListener.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.io.Serializable;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.ApiCaller;
import se.weltania.pricespy.api.model.ItemBase;

public abstract class ListRow implements Serializable, RowInterface<ListRow> {

    protected Context ctx;
    protected ItemBase item;
    protected ViewHolder viewHolder;
    /**
     * The layout resource that will represent the row in the list.
     */

    @LayoutRes
    public int layoutResource;
    protected ApiCaller api;

    public boolean clickable = true;
    public boolean rowClickEnabled = true;
    public int position = -1;
    public boolean enabled = true;

    public View.OnClickListener clickListener;

    public ListRow(Context ctx, @LayoutRes int resource, ItemBase item) {
        this.ctx = ctx;
        this.item = item;
        setResource(resource);
    }

    public Context getContext() {
        return ctx;
    }

    public ListRow setClickable(boolean clickable){
        this.clickable = clickable;
        return this;
    }

    @Override
    public void setResource(@LayoutRes int resource) {
        this.layoutResource = resource;
    }

    @Override
    @LayoutRes public int getResource() {
        return this.layoutResource;
    }

    /**
     * Fires the enable callback with fromUser true; the rebind in getView passes false.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyEnabledChanged(true);
    }

    @Override
    public abstract long getItemId();

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setItem(ItemBase item) {
        this.item = item;
    }

    @Override
    public abstract ItemBase getItem();

    public CharSequence getTitle() { return null; }

    public ListRow setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public boolean hasOnClickListener(){
        return clickListener != null;
    }

    public ListRow setRowClickEnabled(boolean enabled) {
        this.rowClickEnabled = enabled;
        return this;
    }

    public boolean isRowClickEnabled() {
        return rowClickEnabled;
    }

    @Override
    public void onClick(View v){
        onRowClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        return onLongRowClick(v);
    }

    public boolean reuseRow(){
        return true;
    }

    public int getPosition() {
        return position;
    }

    public void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Does nothing unless the concrete row implements EnableStateListener; then it calls onEnable
     * or onDisable by the current flag.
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

    public View getView(int position, ViewGroup parent, View convertView) {
        // A parent's context replaces the stored one, so inflation uses the showing list's
        // context.
        if(parent != null && parent.getContext() != null){
            ctx = parent.getContext();
        }
        boolean initViewNeeded = true;
        // Reuse needs reuseRow() and a tag naming exactly this row's class; a view built by
        // another row class is inflated anew.
        if (reuseRow() && convertView != null && convertView.getTag(R.string.TAG_CLASS) != null && convertView.getTag(R.string.TAG_CLASS).equals(this.getClass())) {
            initViewNeeded = false;
        }

        View convView;

        if (!initViewNeeded) {
            convView = convertView;
            // The holder saved on the recycled view becomes this row's holder, so populateItem
            // fills the reused views.
            viewHolder = (ViewHolder) convView.getTag(R.string.TAG_VIEWHOLDER);
        } else {
            convView = initView(parent);
        }
        populateItem(getVH(), !initViewNeeded);
        notifyEnabledChanged(false);
        // Stored after populateItem, so getPosition() during binding gives the previous value, -1
        // on first bind.
        this.position = position;
        return convView;
    }

    public abstract class ViewHolder{

    }


    public View initView(ViewGroup parent) {
        View convView = null;
        // A resource of 0 or below inflates nothing and initView returns null.
        if (layoutResource > 0) {
            convView = inflateView(parent);
        }

        if (convView != null) {
            convView.setTag(R.string.TAG_CLASS, this.getClass());

            // getVH() is read after this call, so the holder it returns by then is saved on the
            // tag for reuse.
            populateViewHolder(convView);

            convView.setTag(R.string.TAG_VIEWHOLDER, getVH());
        }

        return convView;
    }

    public View inflateView(ViewGroup parent) {
        if (ctx == null) {
            ctx = parent.getContext();
        }
        // Null when neither row nor parent gives a context.
        if (ctx == null) {
            return null;
        }
        LayoutInflater vi;
        vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return vi.inflate(layoutResource, parent, false);
    }

    public abstract void populateViewHolder(View convertView);
    public abstract ViewHolder getVH();

    /** When something has changed and the row needs to update its content, call this. */
    public void invalidate() {
        populateItem(getVH(), true);
    }

    /**
     * Unlike invalidate, skips rows never bound and binds with reuse false.
     */
    public void notifyDataChanged(){
        if(getVH() != null){
            populateItem(getVH(), false);
        }
    }

    @Override
    public View getSingleView(){
        return getView(0, null, null);
    }

    public abstract void populateItem(ViewHolder v, boolean reuse);

    public void onRowClick(View v) {
        // The listener fires only while the row is clickable.
        if (clickListener != null && isClickable()) {
            clickListener.onClick(v);
        }
    }

    public boolean onLongRowClick(View v) {
        return false;
    }

    public interface EnableStateListener {
        void onEnable(boolean fromUser);
        void onDisable(boolean fromUser);
    }
}
