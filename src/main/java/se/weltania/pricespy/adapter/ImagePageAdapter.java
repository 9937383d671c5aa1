/*
 * Pager adapter that turns each image URL into one zoomable full-page TouchImageView, loading it
 * through MyVolley with a placeholder. The page object handed to the pager is the view itself,
 * which is why isViewFromObject compares by identity and destroyItem removes that same object from
 * the container.
 */
package se.weltania.pricespy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;

import se.weltania.pricespy.R;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.view.TouchImageView;
import se.weltania.pricespy.volley.MyVolley;

public class ImagePageAdapter extends PagerAdapter {
    public String[] imageUrls;
    /**
     * The context is held weakly; once it has been collected, instantiateItem creates no page and
     * returns null.
     */
    public WeakReference<Context> contextRef;
    public int padding = 0;

    public ImagePageAdapter(Context context)  {
        super();
        contextRef = new WeakReference<>(context);
        // The large padding dimension is converted to pixels once and applied as spacing to every
        // page.
        padding = Resource.DimensionPX(context, R.dimen.padding_large);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0: imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (contextRef == null || contextRef.get() == null) {
            return null;
        }
        TouchImageView img = new TouchImageView(contextRef.get());

        img.setSpacing(padding);
        img.setMaxZoom(6.0f);
        MyVolley.getImage(img, imageUrls[position], R.drawable.placeholder_product, R.drawable.placeholder_product, true);
        container.addView(img, 0);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(String[] imageUrls) {
        // Swaps the array read by getCount and instantiateItem; it does not call
        // notifyDataSetChanged.
        this.imageUrls = imageUrls;
    }
}
