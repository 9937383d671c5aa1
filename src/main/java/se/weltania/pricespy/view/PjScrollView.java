package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The app's vertical scroll container; it takes part in nested scrolling.
 */
public class PjScrollView extends NestedScrollView {
    public PjScrollView(Context context) {
        super(context);
    }

    public PjScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PjScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
