/*
 * Passes each change of this horizontal scroll view's offset to one optional listener as the new x
 * position. The vertical values the framework also supplies are dropped.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its horizontal scroll position to a listener.
 */
public class PjScrollViewHorizontal extends HorizontalScrollView {

    /**
     * Receives how far, in pixels, the visible area's left edge is from the content's start, not
     * the distance moved since the last call.
     */
    public interface OnScrollListener {
        void onScroll(int xDistance);
    }

    /**
     * Only one listener is held. Setting another replaces it, and null stops the callbacks.
     */
    private OnScrollListener onScrollListener;

    public PjScrollViewHorizontal(Context context) {
        super(context);
    }

    public PjScrollViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PjScrollViewHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t and oldt are ignored, since a horizontal scroll view only moves along x.
        if (onScrollListener != null) {
            onScrollListener.onScroll(l);
        }
    }
}
