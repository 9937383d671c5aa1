/*
 * The compare table works from two lists. allRows, the full input, is never changed, while rows
 * holds what is shown; refilter rebuilds rows from allRows whenever the differences-only setting
 * or the filter text changes. Hidden columns and width only redraw the rows and do not refilter.
 * Every getView builds a new row: a name cell plus one equally weighted cell per visible product
 * column.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.PropertyChildType;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.api.model.properties.Property;
import se.weltania.pricespy.api.property_parsers.PropertyParser;

/**
 * The rows of the compare table: one row per property with its name and one cell per product
 * column that is not hidden, and a heading row per property group. Rows can be limited to those
 * whose values differ and to names containing a filter text; a group heading is shown only above
 * rows that are shown.
 */
public class ProductPropertiesCompareAdapter extends ArrayAdapter<Property> {

    /** View type of the group headings; property rows use their PropertyChildType code (0-7). */
    public static final int TYPE_GROUP = 8;

    /**
     * The full input, with group entries (child null) in front of their properties; null becomes
     * an empty list.
     */
    private final List<Property> allRows;
    /**
     * One map per product column, keyed by the property child's id; a column's index is its
     * position here.
     */
    private final Map<String, PropertiesValue>[] values;
    /**
     * Shown rows only; every adapter read (count, item, view type) goes through this list.
     */
    private final List<Property> rows = new ArrayList<>();
    private final List<Integer> hiddenColumns = new ArrayList<>();
    private boolean onlyDifferences = false;
    private String filterString = "";
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;

    public ProductPropertiesCompareAdapter(Context context, List<Property> rows, Map<String, PropertiesValue>[] values) {
        super(context, 0);
        this.allRows = rows == null ? new ArrayList<>() : rows;
        // Null values give zero columns, so each property row then has only its name cell.
        this.values = values == null ? new Map[0] : values;
        // Run here so rows is filled before the list first asks for a count.
        refilter();
    }

    /** Product indices whose column is left out. */
    public void setHiddenColumns(List<Integer> columns) {
        hiddenColumns.clear();
        if (columns != null) hiddenColumns.addAll(columns);
        notifyDataSetChanged();
    }

    public int countHiddenColumns() {
        return hiddenColumns.size();
    }

    /** The number of product columns shown. */
    public int getVisibleColumns() {
        int visible = 0;
        // Only indices inside the values range count. E.g. 3 products and hidden [1, 5] give 2
        // visible, while countHiddenColumns also reports 2.
        for (int i = 0; i < values.length; i++) {
            if (!hiddenColumns.contains(i)) visible++;
        }
        return visible;
    }

    public void showOnlyDifferences(boolean showOnlyDifferences) {
        onlyDifferences = showOnlyDifferences;
        refilter();
    }

    public void setFilterString(String filter) {
        // The filter is trimmed and lowercased once here; matches lowercases the property text
        // with the same locale, so the comparison ignores case.
        filterString = filter == null ? "" : filter.trim().toLowerCase(Locale.getDefault());
        refilter();
    }

    public String getFilterString() {
        return filterString;
    }

    /** Width of every row in pixels. */
    public void setWidth(int width) {
        this.width = width;
        notifyDataSetChanged();
    }

    private boolean matches(Property property) {
        // The differences check comes first; after it, an empty filter lets every property
        // through.
        if (onlyDifferences && !property.isDifferent()) return false;
        return filterString.isEmpty() || property.toString().toLowerCase(Locale.getDefault()).contains(filterString);
    }

    /**
     * A group is held back and added just before its first matching child, so groups with no
     * matches vanish. E.g. [G1, a, G2, c] with only c matching gives [G2, c].
     */
    private void refilter() {
        rows.clear();
        Property pendingGroup = null;
        for (Property property : allRows) {
            if (property.child == null) {
                pendingGroup = property;
            } else if (matches(property)) {
                if (pendingGroup != null) {
                    rows.add(pendingGroup);
                    pendingGroup = null;
                }
                rows.add(property);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Property getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Nine view types: the property codes 0 to 7 plus TYPE_GROUP.
        return TYPE_GROUP + 1;
    }

    @Override
    public int getItemViewType(int position) {
        Property property = getItem(position);
        return property.child == null ? TYPE_GROUP : PropertyChildType.getType(property.child.type);
    }

    @Override
    public boolean isEnabled(int position) {
        // Group headings cannot be clicked or selected.
        return getItem(position).child != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Property property = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is not reused, so each call inflates and fills a new row.
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.product_properties_compare_item, parent, false);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView name = cell(inflater, row);
        if (property.child == null) {
            // A heading shows its root parent's name, or nothing when there is none.
            name.setText(property.rootParent == null ? "" : property.rootParent.name);
            name.setTypeface(name.getTypeface(), Typeface.BOLD);
            return row;
        }
        name.setText(property.child.name);
        // The left padding is multiplied by depth, at least once. E.g. 8 px padding at depth 3
        // gives 24 px.
        name.setPadding(name.getPaddingLeft() * Math.max(property.depth, 1), name.getPaddingTop(), name.getPaddingRight(), name.getPaddingBottom());
        for (int column = 0; column < values.length; column++) {
            if (hiddenColumns.contains(column)) continue;
            // A missing column map or a missing value leaves that cell empty.
            PropertiesValue value = values[column] == null ? null : values[column].get(property.child.id);
            cell(inflater, row).setText(value == null ? "" : PropertyParser.getValue(getContext(), property.child, value));
        }
        return row;
    }

    private TextView cell(LayoutInflater inflater, LinearLayout row) {
        TextView cell = (TextView) inflater.inflate(R.layout.product_properties_compare_textview, row, false);
        // Width 0 with weight 1 makes the name cell and every value cell share the row width
        // equally.
        row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
