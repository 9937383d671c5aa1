/*
 * Filters filter rows by a lower-cased text constraint and an optional list of allowed property
 * ids, using the Android Filter machinery. performFiltering builds the result from allChildItems,
 * and publishResults passes it, together with idFilterId, to the listener. originalItems and
 * allChildItems must both be set first, or the result is empty. List rows that match only through
 * a child value get the text as their filter; all other kept rows get null.
 */
package se.weltania.pricespy.adapter;

import android.widget.Filter;

import java.util.ArrayList;

import se.weltania.pricespy.api.model.filter.types.FilterTypeList;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.listrows.filter.FilterRowBase;
import se.weltania.pricespy.listrows.filter.FilterRowList;
import se.weltania.pricespy.listrows.filter.FilterRowListTreeItem;
import se.weltania.pricespy.util.TextUtil;

public class FilterAdapterFilter extends Filter {
    public interface OnFilterComplete {
        abstract void onFilterComplete(ArrayList<ListRow> items, int idFilterId);
    }

    /**
     * originalItems is returned unchanged when nothing filters; otherwise allChildItems is the
     * list that is searched.
     */
    public ArrayList<ListRow> originalItems, allChildItems;
    public ArrayList<String> idFilter;
    public OnFilterComplete filterCompleteListener;

    public int idFilterId = 0;
    public boolean filtered = false;

    /**
     * See if there is a ListRow id filter.
     *
     * @return boolean
     */
    public final boolean hasIdFilter() {
        return idFilter != null;
    }

    public FilterAdapterFilter(OnFilterComplete filterCompleteListener) {
        this.filterCompleteListener = filterCompleteListener;
    }

    /**
     * See if a list row matches the ID filter.
     */
    public final boolean matchesIdFilter(ListRow o) {
        String id = ((FilterRowBase) o).getPropertyId();
        // With no id filter every row matches; the cast means only FilterRowBase rows may be
        // passed in.
        return !hasIdFilter() || (hasIdFilter() && idFilter.contains(id));
    }

    public boolean isFiltered() {
        return filtered;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults res = new FilterResults();
        ArrayList<ListRow> listRows = new ArrayList<>();
        filtered = false;
        // Results keep count 0 and null values, so the listener receives null.
        if (originalItems == null || allChildItems == null) {
            return res;
        }

        String filter = "";

        if (constraint != null) {
            filter = constraint.toString().toLowerCase();
        }

        // if id filter exists we can't break early
        if (!hasIdFilter() && filter.isEmpty()) {
            // Nothing to filter: the untouched originalItems is the result, every list row's child
            // filter is cleared, and filtered stays false.
            res.count = originalItems.size();
            res.values = originalItems;
            for (int i = 0; i < allChildItems.size(); i++) {
                ListRow listRow = allChildItems.get(i);
                if (listRow instanceof FilterRowList) {
                    ((FilterRowList) listRow).setFilter(null);
                }
            }
            return res;
        }

        for (int i = 0; i < allChildItems.size(); i++) {
            ListRow listRow = allChildItems.get(i);
            // Rows that are not FilterRowBase, or that have no item, go to the tree-item branch
            // below.
            if (listRow instanceof FilterRowBase && listRow.getItem() != null) {
                String name = ((FilterRowBase) listRow).getItem().name;
                if (filter.length() > 0) {
                    // A row whose own name holds the text is added whole, with its child filter
                    // cleared.
                    if (TextUtil.betterContains(name, filter) && matchesIdFilter(listRow)) {
                        if (listRow instanceof FilterRowList) {
                            ((FilterRowList) listRow).setFilter(null);
                        }
                        listRows.add(listRow);
                    } else if (listRow instanceof FilterRowList) {
                        // Check if any of the children got hits
                        FilterRowList fr = (FilterRowList) listRow;
                        FilterTypeList[] list = fr.getValues();
                        for (FilterTypeList lrl : list) {
                            // The id check is made on the parent row, so a child hit still needs
                            // the parent's id to be allowed; break keeps the row from being added
                            // twice.
                            if (TextUtil.betterContains(lrl.name, filter) && matchesIdFilter(listRow)) {
                                // When we find the master, set the filter on it.
                                fr.setFilter(filter);
                                listRows.add(listRow);
                                break;
                            }
                        }
                    }
                } else if (matchesIdFilter(listRow)) {
                    // make sure to reset the filtering for all rows
                    if (listRow instanceof FilterRowList) {
                        ((FilterRowList) listRow).setFilter(null);
                    }
                    // With no text, only the id filter decides which rows are kept, each with its
                    // child filter cleared.
                    listRows.add(listRow);
                }
            } else {
                // List tree item
                if (listRow instanceof FilterRowListTreeItem) {
                    FilterRowListTreeItem fr = (FilterRowListTreeItem) listRow;

                    // Tree items are checked by name only and never against the id filter.
                    if (TextUtil.betterContains(fr.getItem().name, filter)) {
                        listRows.add(listRow);
                    }
                }
            }
        }

        // Set only after a full pass, so isFiltered is false after either early return.
        filtered = true;

        res.count = listRows.size();
        res.values = listRows;
        return res;
    }

    @Override
    @SuppressWarnings("unchecked") //results.values
    public void publishResults(CharSequence constraint, FilterResults results) {
        if (filterCompleteListener != null) {
            // The unchecked cast holds because both result paths store an ArrayList<ListRow>, or
            // leave values null.
            filterCompleteListener.onFilterComplete((ArrayList<ListRow>) results.values, idFilterId);
        }
    }

    /**
     * Reset all settings of the filter.
     */
    public void resetSettings() {
        idFilterId = 0;
        idFilter = null;
        filtered = false;
    }

    public void setAllChildItems(ArrayList<ListRow> allChildItems) {
        this.allChildItems = allChildItems;
    }

    /**
     * idFilterId is only passed back to the listener with the results.
     */
    public void setIdFilter(ArrayList<String> idFilter, int idFilterId) {
        this.idFilter = idFilter;
        this.idFilterId = idFilterId;
    }

    public void setOriginalItems(ArrayList<ListRow> originalItems) {
        this.originalItems = originalItems;
    }
}
