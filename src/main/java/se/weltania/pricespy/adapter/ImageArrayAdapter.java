package se.weltania.pricespy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import se.weltania.pricespy.R;
import se.weltania.pricespy.view.AspectRatioImageView;
import se.weltania.pricespy.volley.MyVolley;
import se.weltania.pricespy.volley.PjImageLoader;

/**
 * Image Array Adapter class
 *
 */
 public class ImageArrayAdapter extends ArrayAdapter<String> implements PjImageLoader.ImageResponseCallback {
    public final LayoutInflater inflater;
    public final int layoutResId;
    public int selectedIndex = 0;
    public String[] items;
    public boolean updatedOnce = false;
    public boolean inGetView = false;
    /**
     * Constructor
     *
     * @param context The current context.
     * @param resource The resource ID of the image layout used for every item.
     * @param objects The image urls to show.
     */
    public ImageArrayAdapter(Context context, int resource, String[] objects) {
        // The superclass gets no list. `items` backs getCount and getItem, so ArrayAdapter's own
        // add and remove calls do not change what is shown.
        super(context, resource);
        layoutResId = resource;
        items = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        new Handler();

        // A null array is replaced by an empty one, so getCount always has an array to measure.
        if (objects != null) {
            setData(objects);
        } else {
            items = new String[0];
        }
    }

    @Override
    public String getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return 12345;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        // Only the selected position is fully opaque. Every other row is drawn at 0.3 alpha.
        boolean selected = selectedIndex == position;
        if (selected) {
            convertView.setAlpha(1f);
        } else {
            convertView.setAlpha(0.3f);
        }

        // The row view is cast to AspectRatioImageView, so the layout's root must be one. This
        // adapter is the load callback, so each image that finishes after getView has returned
        // triggers notifyDataSetChanged and another getView pass.
        inGetView = true;
        MyVolley.getImage((AspectRatioImageView) convertView, getItem(position), 0, R.drawable.placeholder_product, false, this);
        inGetView = false;

        return convertView;
    }


    public void setData(String[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onImageLoaded(ImageView response, Bitmap result, boolean loaded) {
        if (loaded && !inGetView) {
            notifyDataSetChanged();
        }
    }

    /**
     * The index is not range-checked. A value outside 0..count-1 dims every row.
     */
    public void setSelected(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }


}
