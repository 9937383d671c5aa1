/*
 * Non-clickable row showing one text in a layout whose root view is itself a TextView. The text
 * comes from either a string resource id or a CharSequence; populateViewHolder stores the root
 * view in the holder, and populateItem writes whichever source is set.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowPlainText extends ListRow {
    public CharSequence text;
    /**
     * 0 means no resource; any nonzero id takes precedence over text in populateItem.
     */
    public int textResId = 0;

    public ListRowPlainText(Context context, CharSequence text) {
        this(context, R.layout.list_item_plain_text, text);
    }

    /**
     * Uses the default layout and leaves text null, e.g. passing a string resource id makes
     * populateItem call setText with that id.
     */
    public ListRowPlainText(Context context, int resId) {
        super(context, R.layout.list_item_plain_text, null);

        textResId = resId;
    }

    public ListRowPlainText(Context context, int resource, CharSequence text) {
        super(context, resource, null);

        this.text = text;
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
        if (textResId != 0) {
            getVH().text.setText(textResId);
        }else {
            getVH().text.setText(text);
        }
    }

    @Override
    public void populateViewHolder(View convertView) {
        viewHolder = new ViewHolderChild();
        // Casts the whole row view, so a layout whose root is not a TextView throws
        // ClassCastException here.
        getVH().text = (TextView)convertView;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild)viewHolder;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        public TextView text;
    }
}
