/*
 * ListRow that binds nothing and carries no item. getItem and getVH return null, getItemId returns
 * a fixed constant, and both populate hooks are empty.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import se.weltania.pricespy.api.model.ItemBase;

public class ListRowDummy extends ListRow {

    public ListRowDummy(Context context, int resource, ItemBase item) {
        super(context, resource, item);
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // The constant is the same for every instance, so several of these rows in one list share
        // an id.
        return 404;
    }

    @Override
    public void populateViewHolder(View v) {
    }

    @Override
    public void populateItem(ViewHolder viewHolder, boolean reuse) {
    }


    @Override
    public ViewHolder getVH() {
        return null;
    }
}
