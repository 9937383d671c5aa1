/*
 * A section header row for a RecyclerView list that can't be clicked. The constructor fixes the
 * header layout and a title string resource. initViewHolder finds the header text view once per
 * holder, and populateItem writes the title into it on each bind. The row carries no item, and its
 * title resource doubles as its id.
 */
package se.weltania.pricespy.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;

/**
 * A section header of a RecyclerView list with a title from a string resource.
 */
public class RecycleRowHeader extends RecycleRow<RecycleRowHeader.ViewHolderChild> {
    @StringRes
    public int titleRes;

    public RecycleRowHeader() {
    }

    public RecycleRowHeader(Context context, @StringRes int titleRes) {
        super(context, R.layout.list_item_header, null);
        this.titleRes = titleRes;
        // With clickable off, RecycleRow.bind removes the item view's click and long-click
        // listeners instead of wiring this row to them.
        clickable = false;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // Two headers with the same title resource get the same id.
        return titleRes;
    }

    @Override
    public Type getType() {
        return Type.HEADER;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.textHeader = view.findViewById(R.id.textHeader);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        // findViewById returns null when the layout has no view with the textHeader id, so the
        // text is skipped then.
        if (vh.textHeader != null) vh.textHeader.setText(titleRes);
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView textHeader;

        public ViewHolderChild(View itemView) {
            super(itemView);
        }
    }
}
