package se.weltania.pricespy.view.listeners;

import android.view.View;
import android.widget.AbsListView;

public class OnSmoothHeaderScrollListener implements AbsListView.OnScrollListener {

    public interface OnScrollResultListener {
        void onScrollHeader(View view, int difference);
    }

    public int lastFirstVisibleItem, lastHeaderScrollOffset;
    public int headerScrollOffset;
    public int lastChildTop, lastChildHeight;
    public final OnScrollResultListener listener;
    public View header;

    public OnSmoothHeaderScrollListener(View headerToScroll, OnScrollResultListener listener) {
        this.listener = listener;
        this.header = headerToScroll;
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View child = listView.getChildAt(0);

        // An empty list has no child, so nothing is measured and the stored state stays as it was.
        if (child == null)
            return;

        int top = child.getTop();
        int height = child.getHeight();
        int delta = 0;

        // Here we calculate the delta in pixel-scroll. getChildAt(0) is
        // the child being at the top of the list currently. Its getTop()
        // value is compared directly with the last measure only if the
        // first visible item is still the same.
        //
        // A positive delta means the list content moved up, a negative
        // delta means it moved down.
        if (lastFirstVisibleItem == firstVisibleItem) {
            delta = lastChildTop - top;
        } else {
            // The first visible item changed, so the delta is estimated
            // from the number of items passed, using the current and the
            // last child heights.
            if (firstVisibleItem > lastFirstVisibleItem) {
                // Sums what remains of the old top item, any items skipped in between (assumed to
                // share the current height) and how far the new top item is cut off. Example:
                // lastChildTop -30, lastChildHeight 80, one item skipped, height 100, top -10
                // gives 50 + 100 + 10 = 160.
                delta = (firstVisibleItem - lastFirstVisibleItem - 1) * height + lastChildHeight + lastChildTop - top;
            } else {
                delta = (lastFirstVisibleItem - firstVisibleItem - 1) * -height + lastChildTop - (height + top);
            }
        }

        // The header moves opposite to the list content
        headerScrollOffset += -delta;

        // The header never scrolls past its own height upwards, and when
        // scrolling back down it stops at zero
        if (headerScrollOffset < -header.getHeight()) {
            headerScrollOffset = -header.getHeight();
        } else if (delta < 0 && headerScrollOffset > 0) {
            headerScrollOffset = 0;
        }

        // Only updating the header if the offset has changed
        if (lastHeaderScrollOffset != headerScrollOffset && listener != null) {
            listener.onScrollHeader(header, headerScrollOffset);
        }

        lastFirstVisibleItem = firstVisibleItem;
        lastChildTop = top;
        lastChildHeight = child.getHeight();

        // Saved only after the comparison above, so the next scroll event compares against this
        // one.
        lastHeaderScrollOffset = headerScrollOffset;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
