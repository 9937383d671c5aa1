/*
 * Intercepts every touch event from the first down onward, so its children never receive touches
 * and each event goes to this layout's own onTouchEvent.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutBlockAllTouch extends LinearLayout {
    public LinearLayoutBlockAllTouch(Context context) {
        super(context);
    }

    public LinearLayoutBlockAllTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutBlockAllTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
