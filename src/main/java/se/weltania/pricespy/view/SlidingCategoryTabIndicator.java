package se.weltania.pricespy.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The category path strip: a SlidingTabLayout that rebuilds its tabs when the pager's pages
 * change and can scroll to an end once laid out.
 */
public class SlidingCategoryTabIndicator extends SlidingTabLayout {
    private PagerAdapter observedAdapter;
    private boolean reattachObserver;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public SlidingCategoryTabIndicator(Context context) {
        super(context);
    }

    public SlidingCategoryTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slanted dividers between the path's tabs instead of straight ones.
     */
    public void setDividerAsAngle(boolean asAngle) {
        tabStrip.dividerAsAngle = asAngle;
        tabStrip.invalidate();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        populateTabStrip();
    }

    /**
     * Follows changes of the pager's adapter from now on.
     */
    public void registerDataObserver() {
        if (viewPager == null || viewPager.getAdapter() == null) return;
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(observer);
        observedAdapter = viewPager.getAdapter();
        observedAdapter.registerDataSetObserver(observer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reattachObserver) {
            reattachObserver = false;
            registerDataObserver();
            if (observedAdapter != null) notifyDataSetChanged();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
            observedAdapter = null;
            reattachObserver = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Scrolls in the direction (FOCUS_LEFT or FOCUS_RIGHT) after the next layout pass.
     */
    public void fullScrollOnLayout(final int direction) {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fullScroll(direction);
            }
        });
    }
}
