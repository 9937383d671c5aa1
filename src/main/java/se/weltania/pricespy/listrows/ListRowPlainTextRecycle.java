/*
 * RecyclerView counterpart of the plain text row: it reports type CONTENT, builds its holder from
 * a row view whose root is a TextView, and binds either a string resource id or a CharSequence to
 * it. It has no item, no click handling and the fixed id 123456.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowPlainTextRecycle extends RecycleRow<ListRowPlainTextRecycle.ViewHolderChild> {
    public CharSequence text;
    public int textResId = 0;

    /**
     * Leaves text null and textResId 0, so populateItem sets a null text until a caller fills the
     * fields.
     */
    public ListRowPlainTextRecycle() {
    }

    public ListRowPlainTextRecycle(Context context, CharSequence text) {
        this(context, R.layout.list_item_plain_text, text);
    }

    /**
     * Default layout with the text taken from the resource id; text stays null.
     */
    public ListRowPlainTextRecycle(Context context, int resId) {
        super(context, R.layout.list_item_plain_text, null);

        textResId = resId;
    }

    public ListRowPlainTextRecycle(Context context, int resource, CharSequence text) {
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
    public Type getType() {
        return Type.CONTENT;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild viewHolder = new ViewHolderChild(view);
        // The root view itself is the TextView, so a layout with another root type throws
        // ClassCastException.
        viewHolder.text = (TextView) view;

        return viewHolder;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        // A nonzero resource id wins, e.g. with textResId set and text "abc" the row still shows
        // the resource string.
        if (textResId != 0) {
            vh.text.setText(textResId);
        } else {
            vh.text.setText(text);
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
