/*
 * Section header row for the front page, with a title and an optional action text view. The title
 * comes from a string resource id when it is non-zero, otherwise from a plain String. The
 * constructors decide whether the action is shown. Each bind resets the title, the action
 * visibility and listener, and the background, because holders are reused across header rows. The
 * row is typed as a header and carries no model item.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

public class ListRowFrontpageHeader extends RecycleRow<ListRowFrontpageHeader.ViewHolderChild> {

    public int titleResId = 0;
    public String title = "";
    /**
     * Defaults to shown, so only the resource-id-only constructor hides the action.
     */
    public boolean showAction = true;
    public boolean transparentBackground = false;
    public View.OnClickListener onActionClickListener;


    public ListRowFrontpageHeader() {}

    /**
     * Delegates first and clears showAction afterwards, because the delegated constructor leaves
     * it at its true default.
     */
    public ListRowFrontpageHeader(Context context, int titleResId) {
        this(context, R.layout.list_item_frontpage_header, titleResId);
        showAction = false;
    }

    public ListRowFrontpageHeader(Context context, int titleResId, View.OnClickListener onActionClickListener) {
        this(context, R.layout.list_item_frontpage_header, titleResId);
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Leaves titleResId at 0, so populateItem falls back to this String.
     */
    public ListRowFrontpageHeader(Context context, String title, View.OnClickListener onActionClickListener) {
        super(context, R.layout.list_item_frontpage_header, null);
        this.title = title;
        this.onActionClickListener = onActionClickListener;
    }

    public ListRowFrontpageHeader(Context context, @LayoutRes int layoutResourceId, @StringRes int titleResId) {
        super(context, layoutResourceId, null);
        this.titleResId = titleResId;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // Headers built from a String all return 0 here, so they share one id.
        return titleResId;
    }

    @Override
    public Type getType(){
        return Type.HEADER;
    }

    public void setTransparentBackground(boolean isTransparent){
        transparentBackground = isTransparent;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.rowView = view;
        vh.title = (TextView) view.findViewById(R.id.textTitle);
        vh.action = (TextView) view.findViewById(R.id.textAction);

        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        if (titleResId != 0) {
            vh.title.setText(titleResId);
        } else {
            vh.title.setText(title);
        }

        // A shown action with a null listener gets null set on the view, which clears any listener
        // from an earlier row.
        vh.action.setVisibility(showAction ? View.VISIBLE : View.GONE);
        vh.action.setOnClickListener(onActionClickListener);

        // Set on every bind in both directions, so a reused holder never keeps the previous
        // header's background.
        vh.rowView.setBackgroundResource(this.transparentBackground ? R.color.transparent : R.drawable.listrow_background);
    }
    
    /**
     * Static, so the holder keeps no reference to the row that created it.
     */
    public static class ViewHolderChild extends RecyclerView.ViewHolder {

        public View rowView;
        public TextView title;
        public TextView action;
        
        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
