/*
 * Lets an inner TouchImageView decide whether a horizontal drag pans the image or turns the page.
 * Single-pointer touches are also passed to an optional GestureDetector before the pager's normal
 * interception.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ImageViewPager extends ViewPager {
    public GestureDetector gestureDetector;

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // dx is the drag delta, so it is negated into a scroll direction: a rightward drag
        // (positive dx) asks whether the image can still scroll left. Any other view falls back to
        // the pager's default check.
        if (v instanceof TouchImageView) {
            return ((TouchImageView)v).canScrollHorizontally(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-pointer events such as pinches never reach the detector. Its result is ignored, so
        // interception is still decided by ViewPager alone.
        if (gestureDetector != null && ev.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
