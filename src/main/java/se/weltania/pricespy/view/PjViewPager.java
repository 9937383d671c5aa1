package se.weltania.pricespy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off, or limited to going back to earlier pages.
 */
public class PjViewPager extends ViewPager {
    private boolean pagingEnabled = true;
    private boolean pagingOnlyBack = false;
    private float downX;

    public PjViewPager(Context context) {
        super(context);
    }

    public PjViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    public void setPagingOnlyBack(boolean onlyBack) {
        pagingOnlyBack = onlyBack;
    }

    /**
     * Whether a drag that has moved dx pixels since it began may page: never while paging is off,
     * and only towards earlier pages (a drag to the right) in only-back mode.
     */
    boolean allowsDrag(float dx) {
        if (!pagingEnabled) return false;
        return !pagingOnlyBack || dx >= 0;
    }

    private boolean allows(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return pagingEnabled;
        }
        return allowsDrag(ev.getX() - downX);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allows(ev) && super.onTouchEvent(ev);
    }
}
