/*
 * List footer row built from a layout resource, list_item_endless_footer by default, with no item
 * and no click handling; populateItem writes nothing, so the view shows exactly as inflated.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowEndlessFooter extends ListRow {
    public final CharSequence text;

    public ListRowEndlessFooter(Context context, CharSequence text) {
        this(context, R.layout.list_item_endless_footer, text);
    }

    public ListRowEndlessFooter(Context context, int resource, CharSequence text) {
        super(context, resource, null);

        this.text = text;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // Fixed id, the same 123456 that several other row classes here return.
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
        // Creates an empty holder so that getVH's cast to ViewHolderChild succeeds.
        viewHolder = new ViewHolderChild();
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild)viewHolder;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {

    }
}
