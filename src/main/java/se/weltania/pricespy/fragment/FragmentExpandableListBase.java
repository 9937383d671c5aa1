package se.weltania.pricespy.fragment;

import java.util.ArrayList;

import se.weltania.pricespy.listrows.ExpandableListRow;
import se.weltania.pricespy.listrows.ListRow;

/**
 * A list fragment whose rows can expand: expanding a row puts its children right after it in the
 * list, collapsing takes them (and the children of expanded children) out again.
 * T is the type of the fragment's response.
 */
public abstract class FragmentExpandableListBase<T> extends FragmentListBase<ListRow> {

    public void expand(ExpandableListRow row) {
        int index = items.indexOf(row);
        if (index < 0 || !row.hasChildren()) {
            return;
        }
        ArrayList<ListRow> children = row.getChildren();
        int at = index + 1;
        for (ListRow child : children) {
            if (!items.contains(child)) {
                items.add(at++, child);
            }
        }
        notifyDataSetChanged();
    }

    public void collapse(ExpandableListRow row) {
        if (removeChildren(row)) {
            notifyDataSetChanged();
        }
    }

    private boolean removeChildren(ExpandableListRow row) {
        boolean removed = false;
        for (ListRow child : row.getChildren()) {
            if (child instanceof ExpandableListRow && ((ExpandableListRow) child).isExpanded()) {
                ((ExpandableListRow) child).setSilentExpanded(false);
                removeChildren((ExpandableListRow) child);
            }
            removed |= items.remove(child);
        }
        return removed;
    }
}
