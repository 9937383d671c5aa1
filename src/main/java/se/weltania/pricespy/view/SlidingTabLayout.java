/*
 * Keeps a row of tab views inside a horizontal scroll view in step with a ViewPager. setViewPager
 * attaches an internal page listener to the pager and builds one tab per adapter page, and tapping
 * a tab sets the pager's current item. As the pager scrolls, the listener moves the underline
 * drawn by TabStrip, scrolls the row so the current tab sits about a third of the width from the
 * left, and forwards each event to the listener from setOnPageChangeListener. Tabs are rebuilt
 * only by setViewPager or a subclass calling populateTabStrip, so setCustomTabView takes effect
 * only on the next rebuild.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import se.weltania.pricespy.R;

/**
 * A scrolling strip with one tab per page of a ViewPager, titled with the adapter's page titles.
 * Tapping a tab shows its page; the selected tab is underlined and the strip follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * The scroll view's only child, holding all tab views.
     */
    protected final TabStrip tabStrip;
    protected ViewPager viewPager;
    /**
     * An outside listener that receives each pager event after the strip has reacted to it.
     */
    protected ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A single instance, so setViewPager can remove it from the old pager before adding it to a
     * new one.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();
    @LayoutRes
    protected int tabViewLayoutId;
    @IdRes
    protected int tabViewTextViewId;
    /**
     * Fixed pixel height for each tab from the tabHeight attribute; 0 means tabs keep their own
     * height.
     */
    private final int tabHeight;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroll view's width when the tabs together are narrower.
        setFillViewport(true);
        int height = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
            height = a.getDimensionPixelSize(R.styleable.SlidingTabLayout_tabHeight, 0);
            a.recycle();
        }
        tabHeight = height;
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * The indicator colour is chosen by the selected tab's position, cycling through the array:
     * with [a, b], tabs 0 and 2 get a and tab 1 gets b.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.indicatorColors = colors;
        tabStrip.invalidate();
    }

    /**
     * These cycle the same way, indexed by the tab on the divider's left.
     */
    public void setDividerColors(int... colors) {
        tabStrip.dividerColors = colors;
        tabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Tabs are inflated from this layout and titled through the TextView with this id.
     */
    public void setCustomTabView(@LayoutRes int layoutResId, @IdRes int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(ViewPager pager) {
        // Detaching from the previous pager keeps it from moving this strip after it is replaced.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(internalPageListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(internalPageListener);
        }
        // Runs even for a null pager, which leaves the strip empty.
        populateTabStrip();
    }

    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setAllCaps(true);
        // 16dp of horizontal padding and 8dp of vertical padding; at density 2.0 that is 32 and 16
        // px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        TypedValue outValue = new TypedValue();
        // Gives the tab a touch highlight from the theme when the attribute resolves.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)) {
            textView.setBackgroundResource(outValue.resourceId);
        }
        return textView;
    }

    protected void populateTabStrip() {
        // Old tabs are removed first, so a missing pager or adapter leaves an empty strip.
        tabStrip.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            // The custom layout is inflated with the strip as parent for its layout params but not
            // attached; addView below attaches it.
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If the id is not found, the title is set only when the inflated root is itself a
                // TextView.
                tabTitleView = tabView.findViewById(tabViewTextViewId);
            }
            // This is null only when no custom layout was set, since inflate returns a view.
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            final int position = i;
            // The click reads the viewPager field at tap time, not the pager the tabs were built
            // from.
            tabView.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // A positive tabHeight forces each tab's height and wraps its width. Otherwise the
            // strip's default layout params are used.
            if (tabHeight > 0) {
                tabStrip.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tabHeight));
            } else {
                tabStrip.addView(tabView);
            }
        }
        // Marks the pager's current page with no offset, so the underline is placed before any
        // scroll happens.
        tabStrip.setSelected(viewPager.getCurrentItem(), 0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the current tab into view when the strip is attached. Before any layout every
        // tab's left edge is 0, so the row then stays at its start.
        if (viewPager != null) scrollToTab(viewPager.getCurrentItem(), 0);
    }

    protected void scrollToTab(int tabIndex, int positionOffset) {
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Puts the tab's left edge plus the offset a third of the width in from the left,
            // never below 0. For example, a width of 900 and a tab left of 1000 give scrollX 700.
            // HorizontalScrollView's scrollTo also limits the upper end.
            scrollTo(Math.max(0, selectedChild.getLeft() + positionOffset - getWidth() / 3), 0);
        }
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        /**
         * The pager's last scroll state, used to tell a selection made during a drag or animation
         * from one made while idle.
         */
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the underline part of the way towards the next tab; an offset of 0.5 puts it
            // halfway.
            tabStrip.setSelected(position, positionOffset);
            View child = tabStrip.getChildAt(position);
            // The row scrolls by the same fraction of the current tab's width: 0.25 of a 200 px
            // tab is 50 px.
            scrollToTab(position, child != null ? (int) (positionOffset * child.getWidth()) : 0);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the underline
            // and the row. They are only set directly here when a selection arrives while the
            // pager is idle.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setSelected(position, 0f);
                scrollToTab(position, 0);
            }
            // Selected flags change as soon as a page is chosen, even in the middle of a scroll.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tabs; draws the selection underline and the dividers between tabs.
     */
    protected static class TabStrip extends LinearLayout {
        /**
         * Default colours as ARGB values; color cycles each array by position.
         */
        int[] indicatorColors = {0xFF33B5E5};
        int[] dividerColors = {0x20000000};
        boolean dividerAsAngle;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The tab the underline starts from, and how far, from 0 to 1, it has moved towards the
         * next tab.
         */
        private int selectedPosition;
        private float selectionOffset;
        private final float density;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns drawing on so the underline and
            // dividers are painted.
            setWillNotDraw(false);
            density = getResources().getDisplayMetrics().density;
        }

        void setSelected(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                // Also flags each tab view, so state-list colours in the tabs follow the
                // selection.
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        private static int color(int[] colors, int position) {
            // A null or empty array gives colour 0, which is transparent. Otherwise the position
            // wraps modulo the length, so position 5 with three colours uses index 2.
            return colors == null || colors.length == 0 ? 0 : colors[position % colors.length];
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            // Lines are one density-independent pixel thick.
            paint.setStrokeWidth(density);
            // Draws a divider at the right edge of every tab except the last, so n tabs get n-1
            // dividers.
            for (int i = 0; i < count - 1; i++) {
                View child = getChildAt(i);
                paint.setColor(color(dividerColors, i));
                float x = child.getRight();
                if (dividerAsAngle) {
                    // The slanted line leans to the right. It runs from a sixth of the height left
                    // of the edge at 80 percent of the height to a sixth right of it at 20
                    // percent; with a height of 60 it goes from (x-10, 48) to (x+10, 12).
                    canvas.drawLine(x - height / 6f, height * 0.8f, x + height / 6f, height * 0.2f, paint);
                } else {
                    // Straight dividers cover the middle half of the height.
                    canvas.drawLine(x, height * 0.25f, x, height * 0.75f, paint);
                }
            }
            // Skips the underline when the selected index is beyond the current tabs, as when the
            // tabs were rebuilt with fewer pages.
            if (count > 0 && selectedPosition < count) {
                View selected = getChildAt(selectedPosition);
                float left = selected.getLeft(), right = selected.getRight();
                // Blends linearly towards the next tab. With offset 0.25, moving from a tab at 0
                // to 200 towards one at 200 to 350 gives an underline from 50 to 237.5.
                if (selectionOffset > 0f && selectedPosition < count - 1) {
                    View next = getChildAt(selectedPosition + 1);
                    left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                    right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
                }
                // The colour follows the tab the underline is leaving until the selected position
                // itself changes.
                paint.setColor(color(indicatorColors, selectedPosition));
                // The underline is three density-independent pixels tall along the strip's bottom
                // edge.
                canvas.drawRect(left, height - 3 * density, right, height, paint);
            }
        }
    }
}
