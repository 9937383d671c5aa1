package se.weltania.pricespy.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Shows the views (VISIBLE) or removes them from the layout (GONE); null views are skipped.
     */
    public static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Enables or disables the view and every view inside it.
     */
    public static void setEnableViews(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnableViews(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * An empty view of the given height in pixels, for list headers and footers.
     */
    public static View emptyViewWithHeight(Context context, int heightPx) {
        View view = new View(context);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        return view;
    }
}
