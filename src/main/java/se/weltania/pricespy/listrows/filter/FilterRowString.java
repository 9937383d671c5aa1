/*
 * Filters by one free text. setFilterValue reads that text from the filter_setting of an answer
 * map, and getEntry gives it trimmed as a one-item list, or null when it is blank. The search
 * button and the keyboard's search action both commit the typed text through search(), which
 * notifies the listener before and after storing it. The clear button empties both the field and
 * the stored text.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.view.IconView;

/** A text property: the products whose value contains the text typed and searched. */
public class FilterRowString extends FilterRowBase {
    /**
     * Null or blank means no filter; the text is stored untrimmed and trimmed only in getEntry.
     */
    private String text = null;

    public FilterRowString(Context ctx, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, R.layout.filter_row_string, listener, property);
        setFilterValue(gson, item);
    }

    @Override
    public void setFilterValue(Gson gson, Object item) {
        // Only a Map item is read; any other item gives no setting.
        Object setting = item instanceof java.util.Map ? ((java.util.Map<?, ?>) item).get("filter_setting") : null;
        ArrayList<String> values = settingValues(gson, setting);
        // An answer without a value keeps the current text rather than wiping what was searched;
        // with several values, the first one is taken.
        if (!values.isEmpty()) text = values.get(0);
        notifyDataChanged();
    }

    @Override
    public boolean hasValues() {
        // Text can always be typed, so this row always has something to choose.
        return true;
    }

    @Override
    public Object getEntry() {
        // For example, "  ssd " gives ["ssd"], and "   " gives null.
        return text == null || text.trim().isEmpty() ? null : new ArrayList<>(Collections.singletonList(text.trim()));
    }

    @Override
    public void clear() {
        // The listener is not told; callers that need it wrap the call themselves.
        text = null;
        notifyDataChanged();
    }

    /**
     * Shared by the search button, the keyboard action and the clear button: the start is notified
     * before the text is stored, and the change after.
     */
    private void search(String newText) {
        notifyChangeStarted();
        text = newText;
        notifyChanged();
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.title = convertView.findViewById(R.id.textView);
        vh.editText = convertView.findViewById(R.id.editText);
        vh.search = convertView.findViewById(R.id.buttonSearch);
        vh.clear = convertView.findViewById(R.id.buttonClear);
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
        // A focused field is left alone, so a refill while typing does not replace what is being
        // typed.
        if (!vh.editText.hasFocus()) vh.editText.setText(text == null ? "" : text);
        vh.search.setOnClickListener(b -> search(vh.editText.getText().toString()));
        // Only the search action commits; returning false for other actions leaves them to their
        // default handling.
        vh.editText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(view.getText().toString());
            return true;
        });
        // Clear shows only when there is non-blank text to remove.
        vh.clear.setVisibility(getEntry() == null ? View.GONE : View.VISIBLE);
        vh.clear.setOnClickListener(b -> {
            // The field is emptied here because populateItem never rewrites a field that has
            // focus.
            vh.editText.setText("");
            search(null);
        });
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        TextView title;
        EditText editText;
        MaterialButton search;
        MaterialButton clear;
        IconView favoriteStar;
    }
}
