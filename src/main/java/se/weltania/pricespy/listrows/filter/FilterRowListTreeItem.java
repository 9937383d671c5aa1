/*
 * Shows one value of a tree list as a toggle button labelled with its name and product count, plus
 * a badge counting the chosen values below it. populateViewHolder finds the views once, and
 * populateItem fills them from the row's own state. The button is selected while the row's chosen
 * flag is set, and it is enabled by the value's selectable flag. A click flips the flag, passes
 * the click on to onToggle and then calls invalidate(), so the caller learns of a change only
 * through that callback.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.filter.types.FilterTypeList;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.view.filter.ProgressButton;

/**
 * One value of a tree list on a row of its own: its name and product count, how many values below
 * it are chosen, and whether it is chosen itself.
 */
public class FilterRowListTreeItem extends ListRow {
    /**
     * Chosen state kept by the row itself; the button click is the only place that changes it
     * after construction.
     */
    private boolean chosen;
    /**
     * Count of chosen values below this one; it is set only in the constructor.
     */
    private int chosenBelow;
    private final View.OnClickListener onToggle;

    public FilterRowListTreeItem(Context ctx, FilterTypeList value, boolean chosen, int chosenBelow, View.OnClickListener onToggle) {
        super(ctx, R.layout.filter_row_list_tree_item, value);
        this.chosen = chosen;
        this.chosenBelow = chosenBelow;
        this.onToggle = onToggle;
    }

    @Override
    public FilterTypeList getItem() {
        return (FilterTypeList) item;
    }

    @Override
    public long getItemId() {
        return getItem().getIdHash();
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.button = convertView.findViewById(R.id.buttonItem);
        vh.chosenBelow = convertView.findViewById(R.id.childrenSelectedCount);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ListRow.ViewHolder v, boolean reuse) {
        ViewHolderChild vh = getVH();
        // Views exist only after populateViewHolder has run, so before that there is nothing to
        // fill.
        if (vh == null) return;
        vh.button.setText(getContext().getString(R.string.filter__value_count, getItem().name, getItem().products));
        vh.button.setSelected(chosen);
        vh.button.setEnabled(getItem().getSelectable());
        // The flag flips before onToggle runs, and invalidate() follows both, so every click
        // toggles exactly once.
        vh.button.setOnClickListener(b -> {
            chosen = !chosen;
            if (onToggle != null) onToggle.onClick(b);
            invalidate();
        });
        // The badge is hidden at zero, but its text is still set so it is current whenever it
        // shows.
        vh.chosenBelow.setVisibility(chosenBelow > 0 ? View.VISIBLE : View.GONE);
        vh.chosenBelow.setText(String.valueOf(chosenBelow));
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        ProgressButton button;
        TextView chosenBelow;
    }
}
