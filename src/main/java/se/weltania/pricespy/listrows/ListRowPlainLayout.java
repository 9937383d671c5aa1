/*
 * Row that displays whatever layout resource its constructor receives, with no item, no click
 * handling and nothing bound; the holder is an empty subclass so getVH's cast succeeds. It reports
 * the fixed id 123456.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import se.weltania.pricespy.api.model.ItemBase;

public class ListRowPlainLayout extends ListRow {
    public ListRowPlainLayout(Context context, int resourceId) {
        super(context, resourceId, null);
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        return 123456L;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public void populateItem(ViewHolder vh, boolean reuse) {

    }

    @Override
    public void populateViewHolder(View convertView) {
        viewHolder = new ViewHolderChild();
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild)viewHolder;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {

    }
}
