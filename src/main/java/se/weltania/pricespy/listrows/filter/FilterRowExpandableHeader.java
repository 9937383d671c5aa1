/*
 * A group header in the expandable filter list. It shows the group name, uses the name as its
 * title and the name's hash as its id, and wires taps on the whole row to toggleExpand from
 * ExpandableListRow. populateViewHolder finds the root and header views once, and populateItem
 * refreshes them on each bind.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.listrows.ExpandableListRow;
import se.weltania.pricespy.listrows.ListRow;

/**
 * A group of filter properties ("General", "Display"...); tapping it shows or hides the
 * properties of the group.
 */
public class FilterRowExpandableHeader extends ExpandableListRow {
    private final String name;

    public FilterRowExpandableHeader(Context ctx, String name) {
        super(ctx, R.layout.filter_row_header, null);
        this.name = name;
    }

    @Override
    public ItemBase getItem() {
        return null;
    }

    @Override
    public long getItemId() {
        // A null name gives 0, and groups with the same name share an id.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public CharSequence getTitle() {
        return name;
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.root = convertView;
        vh.header = convertView.findViewById(R.id.textHeader);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ListRow.ViewHolder v, boolean reuse) {
        if (getVH() == null) return;
        getVH().header.setText(name);
        // The listener is set again on every populate so that a reused view toggles this row, not
        // the one it last showed.
        getVH().root.setOnClickListener(this::toggleExpand);
        // When the inherited expandButton exists, it is turned 180 degrees while the group is
        // expanded and back to 0 when it is collapsed.
        if (expandButton != null) expandButton.setRotation(isExpanded() ? 180f : 0f);
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        View root;
        TextView header;
    }
}
