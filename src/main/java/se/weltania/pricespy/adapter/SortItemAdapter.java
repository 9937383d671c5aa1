package se.weltania.pricespy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The adapter of a sort spinner: the labels of the sort options in order, each under its key. The
 * selected option is shown bold in the drop-down.
 */
public class SortItemAdapter extends ArrayAdapter<CharSequence> {
    private final ArrayList<String> keys = new ArrayList<>();
    private int selected = -1;

    public SortItemAdapter(Context context, CharSequence[] items) {
        this(context, android.R.layout.simple_spinner_item, items);
    }

    public SortItemAdapter(Context context, @LayoutRes int layout, CharSequence[] items) {
        super(context, layout, android.R.id.text1, new ArrayList<>(Arrays.asList(items)));
    }

    /**
     * Replaces the options with the map's entries, in the map's order.
     */
    public void setData(Map<String, CharSequence> options) {
        setNotifyOnChange(false);
        clear();
        keys.clear();
        if (options != null) {
            for (Map.Entry<String, CharSequence> e : options.entrySet()) {
                keys.add(e.getKey());
                add(e.getValue());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The key of the option at a position, or null for a position without a key.
     */
    public String getKey(int position) {
        return position >= 0 && position < keys.size() ? keys.get(position) : null;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView text = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        return view;
    }
}
