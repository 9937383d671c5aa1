/*
 * A list view that remembers a fragment and a floating-mode flag for other code to read, and pads
 * its content with empty spacer rows of a given pixel height added as a header or footer.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.weltania.pricespy.fragment.FragmentListBase;

/**
 * The list of list fragments that sit under a floating header: spacer header and footer rows
 * keep the first and last rows clear of it.
 */
public class FloatingListView extends PjListView {
    private FragmentListBase fragment;
    private boolean floatingModeActive;

    public FloatingListView(Context context) {
        super(context);
    }

    public FloatingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(FragmentListBase fragment) {
        this.fragment = fragment;
    }

    public FragmentListBase getFragment() {
        return fragment;
    }

    public void setFloatingModeActive(boolean active) {
        floatingModeActive = active;
    }

    public boolean isFloatingModeActive() {
        return floatingModeActive;
    }

    /**
     * Builds an empty View with AbsListView.LayoutParams, the kind a list row needs; it spans the
     * full width and is height pixels tall.
     */
    private View spacer(int height) {
        View v = new View(getContext());
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        return v;
    }

    public void addHeader(int height) {
        // The false argument makes the spacer unselectable, so clicks and focus pass it by;
        // addFooter does the same at the bottom.
        addHeaderView(spacer(height), null, false);
    }

    public void addFooter(int height) {
        addFooterView(spacer(height), null, false);
    }
}
