/*
 * Base fragment that implements ScrollTabHolder itself and also keeps a reference to another
 * ScrollTabHolder, set through setScrollTabHolder. Its onScroll ignores every call, and
 * adjustScroll is left for concrete subclasses to implement.
 */
package se.weltania.pricespy.product_page;

import se.weltania.pricespy.recyclefragment.ScrollTabHolder;

import android.view.View;

import androidx.fragment.app.Fragment;

import se.weltania.pricespy.recyclefragment.ScrollTabHolder;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    public ScrollTabHolder mScrollTabHolder;

    /**
     * Stores the holder in the public field mScrollTabHolder, replacing any earlier one; null is
     * accepted.
     */
    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, Fragment caller) {

    }
}
