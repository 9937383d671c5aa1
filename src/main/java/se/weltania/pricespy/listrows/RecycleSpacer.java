/*
 * An empty row with no item, whose layout the caller supplies; it reports itself as a header type
 * and binds nothing to its view holder.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.api.model.ItemBase;

/**
 * An empty row that can be used as a spacer in most other rows
 */
public class RecycleSpacer extends RecycleRow<RecycleSpacer.ViewHolderChild> {
    public RecycleSpacer() {
        super();
    }

    /**
     * Reported as HEADER, while the divider row reports CONTENT.
     */
    public Type getType() {
        return Type.HEADER;
    }

    public RecycleSpacer(Context ctx, int layoutResourceId, ItemBase item) {
        super(ctx, layoutResourceId, item);
    }

    public ViewHolderChild initViewHolder(View v) {
        return new ViewHolderChild(v);
    }
    public ItemBase getItem() {
        return null;
    }
    /**
     * Uses the same fixed id as the divider row, so ids do not tell spacers apart.
     */
    public long getItemId() {
        return 404;
    }
    public void populateItem(ViewHolderChild holder) {
    }

    public static class ViewHolderChild extends RecyclerView.ViewHolder {
        public ViewHolderChild(View v) {
            super(v);
        }
    }
}
