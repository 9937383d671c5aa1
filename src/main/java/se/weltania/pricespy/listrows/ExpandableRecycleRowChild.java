/*
 * Base for recycler rows that can hang under an ExpandableRecycleRow: it stores the parent link,
 * forwards button clicks with the parent's item id, and measures nesting depth by walking parent
 * links.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.recyclefragment.FragmentListBaseRecycle;

public abstract class ExpandableRecycleRowChild<T extends RecyclerView.ViewHolder> extends RecycleRow<T> {
    protected OnRowButtonClick buttonListener;
    public ExpandableRecycleRow parentRow;
    public boolean highlighted = false;

    public ExpandableRecycleRowChild() {
        super();
    }

    public ExpandableRecycleRowChild(FragmentListBaseRecycle fragment, ItemBase item) {
        super(fragment, item);
    }

    public ExpandableRecycleRowChild(Context ctx, ItemBase item) {
        super(ctx, item);
    }

    public ExpandableRecycleRowChild(FragmentListBaseRecycle fragment, @LayoutRes int resource, ItemBase item) {
        super(fragment, resource, item);
    }

    public ExpandableRecycleRowChild(Context ctx, @LayoutRes int resource, ItemBase item) {
        super(ctx, resource, item);
    }

    public interface OnRowButtonClick {
        void onButtonClick(ExpandableRecycleRowChild row, View v, long parent);
    }

    public ExpandableRecycleRowChild setOnButtonClickListener(OnRowButtonClick listener){
        buttonListener = listener;
        return this;
    }

    /**
     * Does nothing when no listener is registered.
     */
    public void callButtonListener(View v) {
        if(buttonListener != null){
            buttonListener.onButtonClick(this, v, getParentId());
        }
    }

    public ExpandableRecycleRowChild setParent(ExpandableRecycleRow parent) {
        this.parentRow = parent;
        return this;
    }

    public ExpandableRecycleRow getParent() { return parentRow; }

    /**
     * -1 stands for no parent.
     */
    public long getParentId() {
        if (!hasParent()) {
            return -1;
        }
        return parentRow.getItemId();
    }

    public boolean hasParent() {
        return (parentRow != null);
    }

    /**
     * Counts this row plus each ancestor: a top-level row gives 1, a child of a top-level row
     * gives 2. Each parent is itself a child type, so the walk goes on until a row without a
     * parent.
     */
    public int countParentLevels() {
        ExpandableRecycleRowChild parent = getParent();
        int level = 1;
        while (parent != null) {
            level++;
            parent = parent.getParent();
        }
        return level;
    }
}
