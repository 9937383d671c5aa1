/*
 * A ViewPager that carries a flag saying whether a page indicator should show. The flag comes from
 * the isIndicatorVisible XML attribute and can be changed at runtime; code that shows the
 * indicator reads it here.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import se.weltania.pricespy.R;

/**
 * A ViewPager of images that can say whether a page indicator should show.
 */
public class ImagePager extends ViewPager {
    /**
     * The default is true, both for pagers built in code and for XML that leaves the attribute
     * out.
     */
    private boolean indicatorVisible = true;

    public ImagePager(Context context) {
        super(context);
    }

    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImagePager);
            indicatorVisible = a.getBoolean(R.styleable.ImagePager_isIndicatorVisible, true);
            a.recycle();
        }
    }

    public boolean isIndicatorVisible() {
        return indicatorVisible;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }
}
