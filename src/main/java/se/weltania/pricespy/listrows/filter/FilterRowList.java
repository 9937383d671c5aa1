/*
 * Filters by a list property. setFilterValue reads a filter answer into the top values and the set
 * of chosen ids, and getEntry returns those ids in the order they were added. populateItem
 * rebuilds a grid of progress buttons from the flattened value tree on every bind. Taps toggle an
 * id between the started and changed notifications, setFilter narrows the buttons by name, and a
 * show-all footer lifts the cap on a long list with no search text. The search text and the
 * show-all flag stay in this row and are not part of the entry.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.filter.FilterValue;
import se.weltania.pricespy.api.model.filter.types.FilterTypeList;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.util.TextUtil;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.filter.ProgressButton;

/**
 * A list property (brands, colours...): one button per value with how many products have it, any
 * number of them chosen. Values of a tree follow their parent. Long lists show their first values
 * until "show all" is tapped; a search text narrows the buttons to the matching values.
 */
public class FilterRowList extends FilterRowBase {
    /**
     * With more than this many shown values and no search text, only the first eight buttons are
     * drawn until show all is tapped.
     */
    private static final int COLLAPSED_COUNT = 8;

    private FilterTypeList[] values = new FilterTypeList[0];
    /**
     * Insertion order and no duplicates: the entry lists each id once, in the order it was set or
     * tapped.
     */
    private final LinkedHashSet<String> selected = new LinkedHashSet<>();
    private String filter = null;
    /**
     * Only ever set to true in this class, so once the footer is tapped the list stays fully shown
     * for the life of the row.
     */
    private boolean showAll = false;

    public FilterRowList(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, R.layout.filter_row_list, listener, property);
        setFilterValue(gson, item);
    }

    @Override
    public void setFilterValue(Gson gson, Object item) {
        FilterValue<Double, FilterTypeList[], Object> value =
                convert(gson, item, new TypeToken<FilterValue<Double, FilterTypeList[], Object>>() {}.getType());
        if (value == null) return;
        values = value.values == null ? new FilterTypeList[0] : value.values;
        // A missing setting keeps the current choice, and a present one replaces it as a whole.
        if (value.filterSetting != null) {
            selected.clear();
            // An empty id (the filter screen's "no brand") chooses nothing.
            for (String id : settingValues(gson, value.filterSetting)) if (!id.isEmpty()) selected.add(id);
        }
        notifyDataChanged();
    }

    /** The top values of the list. */
    public FilterTypeList[] getValues() {
        return values;
    }

    /** Shows only the values whose name contains the text (null: all values). */
    public void setFilter(String filter) {
        // An empty search text counts as none, so all values are shown and the collapse cap
        // applies again.
        this.filter = filter == null || filter.isEmpty() ? null : filter;
        notifyDataChanged();
    }

    @Override
    public boolean hasValues() {
        return values.length > 0;
    }

    @Override
    public Object getEntry() {
        // A new list of the chosen ids each call, or null when none is chosen.
        return selected.isEmpty() ? null : new ArrayList<>(selected);
    }

    @Override
    public void clear() {
        selected.clear();
        notifyDataChanged();
    }

    /** The values in list order, each tree value followed by the values below it. */
    private List<FilterTypeList> shownValues() {
        List<FilterTypeList> all = new ArrayList<>();
        // Depth first with each parent before its children: A with children A1 and A2, then B,
        // gives A, A1, A2, B.
        for (FilterTypeList value : values) addWithChildren(all, value);
        List<FilterTypeList> shown = new ArrayList<>();
        for (FilterTypeList value : all) {
            // The search text is tested against each value's own name, so a matching child shows
            // even when its parent is left out.
            if (filter == null || TextUtil.betterContains(value.name, filter)) shown.add(value);
        }
        return shown;
    }

    private static void addWithChildren(List<FilterTypeList> into, FilterTypeList value) {
        into.add(value);
        if (value.hasChildren()) {
            for (FilterTypeList child : value.children) addWithChildren(into, child);
        }
    }

    private void toggle(FilterTypeList value) {
        notifyChangeStarted();
        // remove returns false when the id was not chosen, and the id is then added, so one call
        // flips the choice either way.
        if (!selected.remove(value.getId())) selected.add(value.getId());
        notifyChanged();
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.title = convertView.findViewById(R.id.textView);
        vh.selectedCount = convertView.findViewById(R.id.childrenSelectedCount);
        vh.buttons = convertView.findViewById(R.id.buttons);
        vh.favoriteStar = convertView.findViewById(R.id.favoriteStar);
        vh.showAllFooter = convertView.findViewById(R.id.showAllFooter);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ListRow.ViewHolder v, boolean reuse) {
        ViewHolderChild vh = getVH();
        if (vh == null) return;
        bindTitle(vh.title, vh.favoriteStar);
        vh.selectedCount.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
        // The count text is set even while the view is hidden.
        vh.selectedCount.setText(String.valueOf(selected.size()));

        List<FilterTypeList> shown = shownValues();
        // With 12 shown values, no search text and showAll false, the row is collapsed: 8 buttons
        // and the footer are shown. With a search text, every match is drawn.
        boolean collapsed = !showAll && filter == null && shown.size() > COLLAPSED_COUNT;
        // The floor of 1 prevents a division by zero when every count is 0. The maximum is taken
        // over all shown values, not just the first eight, so bars compare across the whole list.
        int maxProducts = 1;
        for (FilterTypeList value : shown) maxProducts = Math.max(maxProducts, value.products);

        // The buttons are built again on every populate, and this removal keeps them from piling
        // up.
        vh.buttons.removeAllViews();
        for (int i = 0; i < shown.size() && (!collapsed || i < COLLAPSED_COUNT); i++) {
            FilterTypeList value = shown.get(i);
            ProgressButton button = new ProgressButton(getContext());
            button.setText(getContext().getString(R.string.filter__value_count, value.name, value.products));
            button.setProgress((float) value.products / maxProducts);
            button.setSelected(selected.contains(value.getId()));
            // Values that aren't selectable are always disabled. A value with no products stays
            // enabled while chosen, so the user can still unchoose it.
            button.setEnabled(value.getSelectable() && (value.products > 0 || selected.contains(value.getId())));
            // setPadding and setMargins take pixels, not dp.
            button.setPadding(24, 16, 24, 16);
            button.setOnClickListener(b -> toggle(value));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(4, 4, 4, 4);
            vh.buttons.addView(button, params);
        }
        vh.showAllFooter.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        vh.showAllFooter.setOnClickListener(footer -> {
            showAll = true;
            // Refills the bound holder, which now draws every shown value and hides the footer.
            invalidate();
        });
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        TextView title;
        TextView selectedCount;
        GridLayout buttons;
        IconView favoriteStar;
        View showAllFooter;
    }
}
