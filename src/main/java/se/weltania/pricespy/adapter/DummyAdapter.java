/*
 * Placeholder list adapter: reports a fixed number of rows and gives each one the same inflated
 * layout with no data bound, so a list can be filled before real content exists. Items and ids are
 * constant, and every view comes from the layout id stored at construction.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class DummyAdapter extends ArrayAdapter<Object> {

    public int layoutResId;
    public Context context;
    public int count;


    /**
     * Constructor
     *
     * @param context      The current context.
     * @param resource     The resource ID of the layout used for every item.
     */
    public DummyAdapter(Context context, int resource) {
        super(context, resource);
        this.layoutResId = resource;
        this.context = context;
        // Without an explicit count the adapter shows ten rows.
        this.count = 10;
    }

    public DummyAdapter(Context context, int resource, int count) {
        super(context, resource);
        this.layoutResId = resource;
        this.context = context;
        this.count = count;
    }

    @Override
    public Object getItem(int position) {
        // Every position returns the same boxed Integer 1; there is no backing array, so getCount
        // alone sets how many rows appear.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(layoutResId, parent, false);
        }
        return convertView;
    }

}
