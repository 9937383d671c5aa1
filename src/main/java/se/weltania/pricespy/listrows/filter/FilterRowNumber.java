/*
 * A range filter for numbers, with points built from the bounds of a filter answer and from every
 * value's from/to ends. Two indices into those sorted points mark the chosen range. setFilterValue
 * rebuilds the points on each answer and keeps an earlier choice where it can. Moving a thumb
 * updates the indices and notifies the listener. getEntry gives the formatted pair, or null when
 * the whole bar is chosen. The constructor runs setFilterValue after super, so points exist before
 * any binding.
 */
package se.weltania.pricespy.listrows.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.filter.FilterValue;
import se.weltania.pricespy.api.model.filter.types.FilterTypeNumber;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.listrows.ListRow;
import se.weltania.pricespy.view.IconView;
import se.weltania.pricespy.view.rangebar.RangeBar;

/**
 * A number property (price, screen size...): a bar over the values the products have, whose two
 * thumbs choose a range. The whole bar chosen means no filter; the chosen range goes to the API as
 * ["from", "to"].
 */
public abstract class FilterRowNumber extends FilterRowBase implements RangeBar.OnRangeBarChangeListener {

    /** The points of the bar: the bounds and every value of the products, in order. */
    protected double[] points = new double[0];
    /**
     * Indices into points for the left and right thumbs; setFilterValue keeps left at or below
     * right.
     */
    protected int leftIndex = 0;
    protected int rightIndex = 0;
    /**
     * Set while populateItem pushes state into the bar, so callbacks the bar may fire then are not
     * taken as user moves.
     */
    private boolean binding = false;

    public FilterRowNumber(Context ctx, @LayoutRes int resource, OnFilterValueChangeListener listener, Gson gson, PropertyDefinitionChild property, Object item) {
        super(ctx, resource, listener, property);
        setFilterValue(gson, item);
    }

    /** How a point of the bar is written, on the row and to the API. */
    protected abstract String format(double value);

    @Override
    public void setFilterValue(Gson gson, Object item) {
        FilterValue<Double, FilterTypeNumber<Double>[], Object> value =
                convert(gson, item, new TypeToken<FilterValue<Double, FilterTypeNumber<Double>[], Object>>() {}.getType());
        // An item that doesn't convert leaves the points and indices as they were.
        if (value == null) return;
        ArrayList<String> chosen = settingValues(gson, value.filterSetting);
        // Without a chosen value in the answer, the current left point is kept, so a narrowed
        // choice survives new bounds. For example, left index 1 over [100, 200, 300] gives from =
        // 200.
        Double from = chosen.size() > 0 ? parse(chosen.get(0)) : (hasRange() ? points[leftIndex] : null);
        Double to = chosen.size() > 1 ? parse(chosen.get(1)) : (hasRange() ? points[rightIndex] : null);
        // Read before the points are replaced, since it describes the old bar.
        boolean wasWhole = !hasRange() || (leftIndex == 0 && rightIndex == points.length - 1);

        // The TreeSet sorts and drops duplicates: min 10, max 50 and values 10–20 and 30–50 give
        // points [10, 20, 30, 50].
        TreeSet<Double> all = new TreeSet<>();
        if (value.min != null) all.add(value.min);
        if (value.max != null) all.add(value.max);
        if (value.values != null) {
            for (FilterTypeNumber<Double> number : value.values) {
                if (number == null) continue;
                if (number.from != null) all.add(number.from);
                if (number.to != null) all.add(number.to);
            }
        }
        points = new double[all.size()];
        int i = 0;
        for (Double point : all) points[i++] = point;

        // Start from the whole bar; with no points, both indices are 0.
        leftIndex = 0;
        rightIndex = Math.max(points.length - 1, 0);
        // Remap only when the answer chose something or the user had narrowed the bar; a whole bar
        // stays whole even when the bounds change.
        if (!chosen.isEmpty() || !wasWhole) {
            if (from != null) leftIndex = indexOf(from, true);
            // Right never goes below left. For example, from 25 and to 22 over [10, 20, 30, 50]
            // give left 2 (30), and the to index 1 (20) is raised to 2.
            if (to != null) rightIndex = Math.max(indexOf(to, false), leftIndex);
        }
        notifyDataChanged();
    }

    /**
     * Blank or unreadable text gives null, which leaves that end of the bar at its reset index.
     */
    private static Double parse(String text) {
        try {
            return text == null || text.isEmpty() ? null : Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The first point at or above the value (from), or the last at or below it (to). */
    private int indexOf(double value, boolean from) {
        // A value beyond every point clamps: from 60 over [10, 20, 30, 50] gives 3, and a to below
        // 10 gives 0.
        if (from) {
            for (int i = 0; i < points.length; i++) if (points[i] >= value) return i;
            return points.length - 1;
        }
        for (int i = points.length - 1; i >= 0; i--) if (points[i] <= value) return i;
        return 0;
    }

    private boolean hasRange() {
        // A single point cannot form a range, so such a row has no values and never gives an
        // entry.
        return points.length > 1;
    }

    private boolean isWhole() {
        return leftIndex == 0 && rightIndex == points.length - 1;
    }

    @Override
    public boolean hasValues() {
        return hasRange();
    }

    @Override
    public Object getEntry() {
        // The whole bar chosen means no filter.
        if (!hasRange() || isWhole()) return null;
        // For example, indices 1 and 2 over [10, 20, 30, 50] give [format(20), format(30)].
        return new ArrayList<>(Arrays.asList(format(points[leftIndex]), format(points[rightIndex])));
    }

    @Override
    public void clear() {
        // No listener call here; the selected button's click wraps clear() in notifyChangeStarted
        // and notifyChanged itself.
        leftIndex = 0;
        rightIndex = Math.max(points.length - 1, 0);
        notifyDataChanged();
    }

    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
        // Only real thumb moves pass: callbacks during binding, and repeats of the current
        // indices, return early.
        if (binding || (leftThumbIndex == leftIndex && rightThumbIndex == rightIndex)) return;
        // The listener is told before the indices change and again after.
        notifyChangeStarted();
        leftIndex = leftThumbIndex;
        rightIndex = rightThumbIndex;
        notifyChanged();
    }

    @Override
    public void populateViewHolder(View convertView) {
        ViewHolderChild vh = new ViewHolderChild();
        vh.title = convertView.findViewById(R.id.textView);
        vh.selected = convertView.findViewById(R.id.buttonSelected);
        vh.favoriteStar = convertView.findViewById(R.id.favoriteStar);
        vh.rangeBar = convertView.findViewById(R.id.rangeBar);
        viewHolder = vh;
    }

    @Override
    public ViewHolderChild getVH() {
        return (ViewHolderChild) viewHolder;
    }

    @Override
    public void populateItem(ListRow.ViewHolder v, boolean reuse) {
        ViewHolderChild vh = getVH();
        // Without a range there is nothing to put on the bar.
        if (vh == null || !hasRange()) return;
        bindTitle(vh.title, vh.favoriteStar);
        vh.selected.setText(getContext().getString(R.string.filter__interval_from_to, format(points[leftIndex]), format(points[rightIndex])));
        // The chosen-range button is active only when the range is narrowed, since clearing a
        // whole bar would do nothing.
        vh.selected.setEnabled(!isWhole());
        // Tapping the chosen range sets the whole bar again.
        vh.selected.setOnClickListener(b -> {
            notifyChangeStarted();
            clear();
            notifyChanged();
        });
        // The guard covers listener setup, tick count and thumb positions; there is one tick per
        // point, so thumb indices line up with point indices.
        binding = true;
        vh.rangeBar.setOnRangeBarChangeListener(this);
        vh.rangeBar.setTickCount(points.length);
        vh.rangeBar.setThumbIndices(leftIndex, rightIndex);
        binding = false;
    }

    public class ViewHolderChild extends ListRow.ViewHolder {
        TextView title;
        MaterialButton selected;
        IconView favoriteStar;
        RangeBar rangeBar;
    }
}
