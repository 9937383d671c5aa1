/*
 * Placeholder row for a RecyclerView that only provides vertical space: populateItem writes height
 * straight into the row view's layout params, which take pixels.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowSpacing extends RecycleRow<ListRowSpacing.ViewHolderChild> {
    public int height;

    public ListRowSpacing(Context context, int height) {
        super(context, R.layout.list_item_spacing, null);
        this.height = height;
    }

    /**
     * Leaves height 0, so a bound row gets zero height unless a caller sets the field.
     */
    public ListRowSpacing() {
        super();
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 123456;
    }

    @Override
    public Type getType() {
        return Type.PLACEHOLDER;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        return new ViewHolderChild(view);
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        vh.itemView.getLayoutParams().height = height;
    }

    /**
     * Static, unlike the other holders here, so it keeps no reference to the row that created it.
     */
    public static class ViewHolderChild extends RecyclerView.ViewHolder {
        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
