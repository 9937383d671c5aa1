package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The app's ListView. Inside a scrolling parent (wrap_content height) it lays out all its rows
 * instead of one.
 */
public class PjListView extends ListView {
    public PjListView(Context context) {
        super(context);
    }

    public PjListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PjListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
