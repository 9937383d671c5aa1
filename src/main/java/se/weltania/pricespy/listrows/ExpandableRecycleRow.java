/*
 * RecyclerView row that expands by splicing its child rows into its adapter's item list right
 * after itself and collapses by removing them. setExpanded runs the onPreFirstExpand hook once per
 * instance, stores the state, edits the list when this row is in it, refreshes the whole adapter
 * and then tells the expand listener.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import se.weltania.pricespy.adapter.ExpandableRecyclerAdapter;
import se.weltania.pricespy.adapter.RecyclerAdapter;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;

public abstract class ExpandableRecycleRow<T extends RecyclerView.ViewHolder> extends ExpandableRecycleRowChild<T> {



    public ArrayList<RecycleRow> children = new ArrayList<>();
    protected RecyclerAdapter.OnExpandListener listener;

    public ExpandableRecycleRow(){
        super();
    }

    public ExpandableRecycleRow(FragmentListBaseRecycle fragment, ItemBase item){
        super(fragment, item);
        initChildren();
    }

    public ExpandableRecycleRow(Context ctx, ItemBase item){
        super(ctx, item);
        initChildren();
    }

    public ExpandableRecycleRow(Context ctx, @LayoutRes int layout, ItemBase item) {
        super(ctx, layout, item);
        initChildren();
    }

    public ExpandableRecycleRow(FragmentListBaseRecycle fragment, @LayoutRes int layout, ItemBase item) {
        super(fragment, layout, item);
        initChildren();
    }

    public final void initChildren(){
    }

    public ArrayList<RecycleRow> getChildren() {
        return children;
    }
    public boolean hasChildren() {
        return (getChildCount() > 0);
    }
    public int getChildCount() {
        return children.size();
    }

    protected boolean expanded = false;
    private boolean firstExpandDone = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setSilentExpandedWithoutActions(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Runs once, before the first expand, so a row can build its children when they are first shown.
     */
    public void onPreFirstExpand() {
    }

    public void toggleExpand(View v) {
        setExpanded(!expanded);
    }

    /**
     * Shows the children right below this row in its adapter, or takes them away.
     */
    public void setExpanded(boolean expanded) {
        // Returning on no change keeps children from being inserted twice.
        if (this.expanded == expanded) return;
        // The hook runs before the list edit, so children it builds are the ones inserted.
        if (expanded && !firstExpandDone) {
            firstExpandDone = true;
            onPreFirstExpand();
        }
        this.expanded = expanded;
        // Uses the base adapter, not the override below, which gives null for a plain
        // RecyclerAdapter.
        RecyclerAdapter adapter = super.getAdapter();
        // Without an adapter, or when this row is not in its list, index is -1: flag and listener
        // still update but no rows move. Example: a row at index 3 with two children puts them at
        // 4 and 5.
        int index = adapter == null ? -1 : adapter.getItems().indexOf(this);
        if (index >= 0) {
            if (expanded) adapter.getItems().addAll(index + 1, children);
            else adapter.getItems().removeAll(children);
            adapter.notifyDataSetChanged();
        }
        if (listener != null) listener.onExpandChange(getPosition(), this, expanded);
    }

    /**
     * Keeps the given list itself, so setChild later clears and refills that same list.
     */
    public void setChildren(ArrayList<RecycleRow> children) {
        this.children = children;
    }

    public void setChild(RecycleRow child) {
        children.clear();
        children.add(child);
    }

    /**
     * Null unless the adapter is an ExpandableRecyclerAdapter.
     */
    @Override
    public ExpandableRecyclerAdapter getAdapter() {
        if(super.getAdapter() instanceof ExpandableRecyclerAdapter){
            return (ExpandableRecyclerAdapter) super.getAdapter();
        }
        return null;
    }
}
