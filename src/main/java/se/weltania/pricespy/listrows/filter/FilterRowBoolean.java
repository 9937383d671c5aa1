/*
 * Filters by a yes/no property. setFilterValue reads a filter answer into the yes and no product
 * counts and the chosen value, and getEntry hands that choice on as a one-string list.
 * populateItem draws two progress buttons scaled to the larger count. A tap goes through choose,
 * which reports that a change started, updates the choice and then reports the change, which also
 * redraws the row. The constructor reads its first answer at once.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.filter.FilterValue;
import se.weltania.pricespy.api.model.filter.types.FilterTypeBoolean;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.filter.ProgressButton;

/**
 * A yes/no property: a "yes" and a "no" button with how many products each has; tapping the
 * chosen one again drops the filter.
 */
public class FilterRowBoolean extends FilterRowBase {
    private int yes = 0;
    private int no = 0;
    /**
     * Null means this property filters nothing; TRUE or FALSE is the chosen button.
     */
    private Boolean chosen = null;

    public FilterRowBoolean(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, R.layout.filter_row_boolean, listener, property);
        setFilterValue(gson, item);
    }

    @Override
    public void setFilterValue(Gson gson, Object item) {
        FilterValue<Object, FilterTypeBoolean, Object> value =
                convert(gson, item, new TypeToken<FilterValue<Object, FilterTypeBoolean, Object>>() {}.getType());
        // An answer that converts to null leaves the counts and the choice as they were.
        if (value == null) return;
        yes = value.values == null ? 0 : value.values.yes;
        no = value.values == null ? 0 : value.values.no;
        ArrayList<String> setting = settingValues(gson, value.filterSetting);
        // An empty setting keeps the current choice. Otherwise a first value of "true" (any case)
        // or "1" chooses yes, and any other value chooses no.
        if (!setting.isEmpty()) {
            String first = setting.get(0);
            chosen = "true".equalsIgnoreCase(first) || "1".equals(first);
        }
        notifyDataChanged();
    }

    @Override
    public boolean hasValues() {
        return yes + no > 0;
    }

    @Override
    public Object getEntry() {
        // A new list each call: chosen FALSE gives ["false"], TRUE gives ["true"].
        return chosen == null ? null : new ArrayList<>(Collections.singletonList(String.valueOf(chosen)));
    }

    @Override
    public void clear() {
        chosen = null;
        notifyDataChanged();
    }

    private void choose(boolean value) {
        notifyChangeStarted();
        // Tapping the chosen button clears the choice: with chosen TRUE, choose(true) gives null.
        // With chosen null or FALSE, choose(true) gives true.
        chosen = Boolean.valueOf(value).equals(chosen) ? null : value;
        notifyChanged();
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.title = convertView.findViewById(R.id.textView);
        vh.yes = convertView.findViewById(R.id.buttonYes);
        vh.no = convertView.findViewById(R.id.buttonNo);
        vh.favoriteStar = convertView.findViewById(R.id.favoriteStar);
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
        // The floor of 1 prevents a division by zero when both counts are 0. With yes 30 and no
        // 10, the yes bar is full and the no bar is at a third.
        int max = Math.max(Math.max(yes, no), 1);
        vh.yes.setText(getContext().getString(R.string.filter__value_count, getContext().getString(R.string.yes), yes));
        vh.yes.setProgress((float) yes / max);
        vh.yes.setSelected(Boolean.TRUE.equals(chosen));
        vh.yes.setOnClickListener(b -> choose(true));
        vh.no.setText(getContext().getString(R.string.filter__value_count, getContext().getString(R.string.no), no));
        vh.no.setProgress((float) no / max);
        vh.no.setSelected(Boolean.FALSE.equals(chosen));
        vh.no.setOnClickListener(b -> choose(false));
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        TextView title;
        ProgressButton yes;
        ProgressButton no;
        IconView favoriteStar;
    }
}
