/*
 * Builds the empty-list row for RecyclerView lists as a placeholder row. It reuses the ListView
 * version's showIcon and showText, so both kinds of list render it the same way. initViewHolder
 * finds the three views once per holder, and populateItem fills them from the row's fields at each
 * bind.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * The row a RecyclerView list shows when it has no content: an icon (a glyph or a picture), a
 * title and a description. A title or description of 0 is left out.
 */
public class ListRowEmptyContentRecycle extends RecycleRow<ListRowEmptyContentRecycle.ViewHolderChild> {
    public Icon icon;
    @DrawableRes
    public int imageRes;
    @StringRes
    public int titleRes;
    @StringRes
    public int descriptionRes;

    /**
     * Leaves the context, layout and all fields unset; the fields are public, so a caller can fill
     * them afterwards.
     */
    public ListRowEmptyContentRecycle() {
    }

    public ListRowEmptyContentRecycle(Context context, Icon icon, @StringRes int titleRes, @StringRes int descriptionRes) {
        // Both constructors use the same big no-content layout and make the row unclickable; they
        // differ only in whether they set icon or imageRes.
        super(context, R.layout.list_item_no_content_big, null);
        this.icon = icon;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        clickable = false;
    }

    public ListRowEmptyContentRecycle(Context context, @DrawableRes int imageRes, @StringRes int titleRes, @StringRes int descriptionRes) {
        super(context, R.layout.list_item_no_content_big, null);
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        clickable = false;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // The row id is the title resource, as in ListRowEmptyContent.
        return titleRes;
    }

    @Override
    public Type getType() {
        return Type.PLACEHOLDER;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.icon = view.findViewById(R.id.textIcon);
        vh.title = view.findViewById(R.id.textTitle);
        vh.description = view.findViewById(R.id.textDescription);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        // A null icon or Icon.empty falls back to imageRes; a title or description of 0 hides that
        // text.
        ListRowEmptyContent.showIcon(vh.icon, icon, imageRes);
        ListRowEmptyContent.showText(vh.title, titleRes);
        ListRowEmptyContent.showText(vh.description, descriptionRes);
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
