/*
 * A divider row that cannot be clicked, holds no item and binds no data; it only inflates a
 * layout, list_row_divider by default, into a plain view holder.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class RecycleRowDivider extends ExpandableRecycleRowChild<RecycleRowDivider.ViewHolderChild> {
    public RecycleRowDivider() {
    }

    public RecycleRowDivider(Context ctx) {
        super(ctx, R.layout.list_row_divider, null);
    }

    public RecycleRowDivider(Context ctx, int layoutResourceId) {
        super(ctx, layoutResourceId, null);
    }

    /**
     * Nothing to bind here; the layout alone draws the divider.
     */
    public void populateItem(ViewHolderChild holder) {
    }

    public boolean isClickable() {
        return false;
    }

    public Type getType() {
        return Type.CONTENT;
    }

    public ItemBase getItem() {
        return null;
    }

    @Override
    public RecycleRowDivider.ViewHolderChild initViewHolder(View v) {
        return new RecycleRowDivider.ViewHolderChild(v);
    }

    /**
     * Each divider reports the same fixed id, so this id does not tell dividers apart.
     */
    public long getItemId() {
        return 404;
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public ViewHolderChild(View v) {
            super(v);
        }
    }
}
