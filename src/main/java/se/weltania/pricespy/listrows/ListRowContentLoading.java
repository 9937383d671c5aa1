/*
 * Gives a ListView list a loading row that can't be clicked. It inflates the spinner layout and
 * has nothing to bind, so populateItem does nothing and its view holder holds no views.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * The spinner row a ListView list shows while its content loads.
 */
public class ListRowContentLoading extends ListRow {
    public ListRowContentLoading(Context context) {
        super(context, R.layout.list_item_content_loading, null);
        clickable = false;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // A fixed id, so every loading row reports the same id.
        return -2L;
    }

    @Override
    public void populateViewHolder(View convertView) {
        viewHolder = new ViewHolderChild();
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ViewHolder v, boolean reuse) {
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
    }
}
