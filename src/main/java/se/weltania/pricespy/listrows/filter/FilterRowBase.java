package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.api.model.ItemBase;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.listrows.ExpandableListRowChild;
import se.weltania.pricespy.view.IconView;

/**
 * One filter property of a category (a list of values, a number range, yes/no, a text) shown
 * under its group header. The row keeps the chosen value; {@link #getEntry()} gives it in the
 * form the filter API takes: a list of strings, or null when nothing is chosen.
 */
public abstract class FilterRowBase extends ExpandableListRowChild {

    /**
     * Implemented by the filter screen, which posts the chosen values a moment after the last
     * change and keeps the user's favourite properties.
     */
    public interface OnFilterValueChangeListener {
        boolean isFilterPropertyFavorite(FilterRowBase row);

        void onFilterPropertyChangeStarted(FilterRowBase row);

        void onFilterPropertyChanged(FilterRowBase row);

        void onFilterPropertyFavorite(View view, FilterRowBase row);
    }

    protected final OnFilterValueChangeListener listener;
    protected int depth = 0;

    public FilterRowBase(Context ctx, @LayoutRes int resource, OnFilterValueChangeListener listener, ItemBase item) {
        super(ctx, resource, item);
        this.listener = listener;
    }

    @Override
    public PropertyDefinitionChild getItem() {
        return (PropertyDefinitionChild) item;
    }

    @Override
    public long getItemId() {
        String id = getPropertyId();
        return id == null ? 0 : id.hashCode();
    }

    public String getPropertyId() {
        return getItem() == null ? null : getItem().id;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    /** False when the category's products have nothing to choose for this property. */
    public abstract boolean hasValues();

    /** The chosen value as the filter API takes it, or null when nothing is chosen. */
    public abstract Object getEntry();

    /** Takes new counts and bounds (and a chosen value, when the answer has one) from a filter answer item. */
    public abstract void setFilterValue(Gson gson, Object item);

    /** Forgets the chosen value without telling the listener. */
    public abstract void clear();

    protected final void notifyChangeStarted() {
        if (listener != null) listener.onFilterPropertyChangeStarted(this);
    }

    protected final void notifyChanged() {
        if (listener != null) listener.onFilterPropertyChanged(this);
        invalidate();
    }

    /** Shows the property name and the favourite star, which toggles the favourite. */
    protected final void bindTitle(TextView title, IconView favoriteStar) {
        if (title != null && getItem() != null) {
            String unit = getItem().unit;
            title.setText(unit == null || unit.isEmpty() ? getItem().name : getItem().name + " (" + unit + ")");
        }
        if (favoriteStar != null) {
            boolean favorite = listener != null && listener.isFilterPropertyFavorite(this);
            favoriteStar.setIcon(favorite ? Icon.star : Icon.star_outline);
            favoriteStar.setSelected(favorite);
            favoriteStar.setOnClickListener(v -> {
                if (listener != null) listener.onFilterPropertyFavorite(v, this);
                invalidate();
            });
        }
    }

    /** Reads a filter answer item (a map parsed by Gson) as the given type. */
    protected static <T> T convert(Gson gson, Object item, Type type) {
        JsonElement tree = item instanceof JsonElement ? (JsonElement) item : gson.toJsonTree(item);
        return gson.fromJson(tree, type);
    }

    /** The chosen value of a filter answer: a list of strings, a single value, or a from/to map. */
    protected static ArrayList<String> settingValues(Gson gson, Object setting) {
        ArrayList<String> values = new ArrayList<>();
        if (setting == null) return values;
        JsonElement tree = gson.toJsonTree(setting);
        if (tree.isJsonArray()) {
            for (JsonElement element : tree.getAsJsonArray()) {
                if (!element.isJsonNull()) values.add(element.getAsString());
            }
        } else if (tree.isJsonObject()) {
            JsonElement from = tree.getAsJsonObject().get("from");
            JsonElement to = tree.getAsJsonObject().get("to");
            values.add(from == null || from.isJsonNull() ? "" : from.getAsString());
            values.add(to == null || to.isJsonNull() ? "" : to.getAsString());
        } else if (tree.isJsonPrimitive()) {
            values.add(tree.getAsString());
        }
        return values;
    }
}
