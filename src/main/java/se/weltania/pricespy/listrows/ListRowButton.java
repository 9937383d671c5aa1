/*
 * List row that shows one button and forwards row clicks to an optional listener. The text comes
 * from either a string resource id or a plain CharSequence, set through the constructors.
 * populateViewHolder must run before populateItem: it creates the ViewHolderChild in the inherited
 * viewHolder field, and populateItem reads the button back through getVH() rather than through its
 * parameter. The row carries no model item.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowButton extends ListRow {

    public View.OnClickListener onClickListener;
    public CharSequence text;
    /**
     * Zero means "no resource"; any non-zero value wins over text when the row is bound.
     */
    public int textResId = 0;

    public ListRowButton(Context context, CharSequence text) {
        this(context, R.layout.list_item_button, text, null);
    }

    public ListRowButton(Context context, CharSequence text, View.OnClickListener onClickListener) {
        this(context, R.layout.list_item_button, text, onClickListener);
    }

    public ListRowButton(Context context, int layoutResourceId, CharSequence text, View.OnClickListener onClickListener) {
        super(context, layoutResourceId, null);
        setText(text);
        this.onClickListener = onClickListener;
    }

    public ListRowButton(Context context, int textResId, View.OnClickListener onClickListener) {
        this(context, R.layout.list_item_button, textResId, onClickListener);
    }

    /**
     * Leaves text null, so only the resource id supplies the label.
     */
    public ListRowButton(Context context, int layoutResourceId, int textResId, View.OnClickListener onClickListener) {
        super(context, layoutResourceId, null);
        this.textResId = textResId;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolderChild getVH() {
        // The cast is valid only after populateViewHolder has stored a ViewHolderChild in the
        // inherited field.
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public long getItemId() {
        return getResource();
    }


    @Override
    public void populateViewHolder(View v) {
        viewHolder = new ViewHolderChild();
        getVH().button = (Button) v.findViewById(R.id.listRowButton);
    }

    @Override
    public void populateItem(ViewHolder viewHolder, boolean reuse) {
        // A resource id of 0 falls back to the CharSequence, for example a row built with "More"
        // and no resource id shows "More".
        if (textResId != 0) {
            getVH().button.setText(textResId);
        } else {
            getVH().button.setText(text);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public class ViewHolderChild extends ViewHolder {
        public Button button;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public void onRowClick(View v) {
        // A row built without a listener ignores clicks.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
