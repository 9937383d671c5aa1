package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the tabbed screens: a SlidingTabLayout.
 */
public class SlidingTabIndicator extends SlidingTabLayout {
    public SlidingTabIndicator(Context context) {
        super(context);
    }

    public SlidingTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
