/*
 * Shows a compact header for a List, with the number of rows on the left and the list's price sum
 * on the right. Both texts are filled in populateItem, and only when the list has an items object.
 */
package se.weltania.pricespy.userlists.ui.listrows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.lists.List;
import se.weltania.pricespy.listrows.RecycleRow;
import se.weltania.pricespy.util.Resource;

/**
 * Header for lists
 */
public class ListRowListInfoHeader extends RecycleRow<ListRowListInfoHeader.ViewHolderChild> {

    public ListRowListInfoHeader() {}

    public ListRowListInfoHeader(Context ctx, List list) {
        super(ctx, R.layout.list_compact_header, list);
        // Header only shows information, so whole-row clicks are off.
        setRowClickEnabled(false);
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
        return Type.HEADER;
    }

    @Override
    public ViewHolderChild initViewHolder(View view) {
        ViewHolderChild vh = new ViewHolderChild(view);
        vh.leftText = (TextView)view.findViewById(R.id.textInfoLeft);
        vh.rightText = (TextView)view.findViewById(R.id.textInfoRight);
        return vh;
    }

    @Override
    public void populateItem(ViewHolderChild vh) {
        // With no items object, neither text view is written.
        if (getItem().items != null) {
            // The plural form is picked by the count and the count is then formatted in. Example:
            // a count of 3 selects the form for 3 and fills its placeholder with 3.
            vh.leftText.setText(String.format(Resource.String(getContext(), R.plurals.rows_plural, getItem().items.count).toString(), getItem().items.count));
            // The value from getPriceSum is passed as the format argument of the price-sum string.
            vh.rightText.setText(Resource.String(getContext(), R.string.list__price_sum, getItem().getPriceSum()));
        }
    }

    /**
     * Holder
     */
    public class ViewHolderChild extends RecyclerView.ViewHolder {
        public TextView leftText, rightText;

        public ViewHolderChild(View view) {
            super(view);
        }
    }
}
