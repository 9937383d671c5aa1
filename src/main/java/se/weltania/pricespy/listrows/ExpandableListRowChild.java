/*
 * Base for rows that may sit under an ExpandableListRow: it keeps a link to that parent and
 * forwards button clicks to an optional listener with the parent's item id.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import se.weltania.pricespy.api.model.ItemBase;

public abstract class ExpandableListRowChild extends ListRow {
    public boolean selected = false;
    protected OnRowButtonClick buttonListener;
    public ExpandableListRow parentRow;

    public ExpandableListRowChild(Context ctx, @LayoutRes int resource, ItemBase item) {
        super(ctx, resource, item);
    }

    public interface OnRowButtonClick {
        void onButtonClick(ExpandableListRowChild row, View v, long parent);
    }

    public ExpandableListRowChild setOnButtonClickListener(OnRowButtonClick listener){
        buttonListener = listener;
        return this;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void callButtonListener(View v) {
        if(buttonListener != null){
            buttonListener.onButtonClick(this, v, getParentId());
        }
    }

    public ExpandableListRowChild setParent(ExpandableListRow parent) {
        this.parentRow = parent;
        return this;
    }
    public ExpandableListRow getParent() { return parentRow; }

    /**
     * Top-level rows report -1 as their parent id.
     */
    public long getParentId() {
        if (parentRow == null) {
            return -1;
        }
        return parentRow.getItemId();
    }
}
