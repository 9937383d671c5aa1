/*
 * Shows a list's comment above its compare and share buttons in a recycler row bound to a List.
 * The constructor stores one click listener, and populateItem hands it to both buttons when the
 * row is bound. The comment text is hidden when empty. The share button is only active when the
 * list's visibility is not "private".
 */
package se.weltania.pricespy.userlists.ui.listrows;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.lists.List;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.util.ViewHelper;
import se.weltania.pricespy.view.IconButton;

/**
 * Header for all actions in List
 */
public class ListRowListActionHeader extends RecycleRow<ListRowListActionHeader.ViewHolderChild> {

    /**
     * Shared by the share and compare buttons; the receiver must tell them apart by the clicked
     * view. May be null, and then the compare button is not given a listener.
     */
    public View.OnClickListener clickListener;

    public ListRowListActionHeader() {}

    /**
     * Set up header
     */
    public ListRowListActionHeader(Context ctx, List list, View.OnClickListener clickListener) {
        super(ctx, R.layout.list_action_header, list);
        // Whole-row clicks are turned off so only the two buttons react.
        setRowClickEnabled(false);
        this.clickListener = clickListener;
    }

    /**
     * Downcasts Item to a List
     */
    @Override
    public List getItem() {
        return (List)item;
    }

    @Override
    public long getItemId() {
        return getItem().id;
    }

    @Override
    public Type getType() {
        return Type.HEADER_ALSO_NO_CONTENT;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.commentText = (TextView)view.findViewById(R.id.listComment);
        vh.compareButton = (IconButton)view.findViewById(R.id.buttonCompare);
        vh.shareButton = (IconButton)view.findViewById(R.id.buttonShare);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        // HTML entities are decoded before display; an empty decoded comment hides the text view.
        String comment = TextUtil.decodeHtmlEntitites(getItem().comment);
        vh.commentText.setText(comment);
        ViewHelper.setVisible(!TextUtils.isEmpty(comment), vh.commentText);
        // Example: visibility "private" gives a disabled, non-clickable share button with no
        // listener. Any other value, including null, enables it, since the literal is the receiver
        // of equals.
        boolean enabled = !"private".equals(getItem().visibility);
        vh.shareButton.setEnabled(enabled);
        vh.shareButton.setOnClickListener(enabled? clickListener : null);
        vh.shareButton.setClickable(enabled);
        // When clickListener is null, setOnClickListener is not called, so the compare button
        // keeps whatever listener it already had.
        if (clickListener != null) {
            vh.compareButton.setOnClickListener(clickListener);
        }
    }

    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView commentText;
        public IconButton shareButton, compareButton;

        public ViewHolderChild(View view) {
            super(view);
        }
    }
}
