/*
 * Wraps its children in a FrameLayout and tells one optional listener whenever a touch gesture
 * starts, before the event is dispatched to the children as usual.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame around a map that tells a listener about each touch before the map handles it.
 */
public class TouchableWrapper extends FrameLayout {

    public interface mapOnTouchEvent {
        void onMapTouchEvent(MotionEvent event);
    }

    private mapOnTouchEvent listener;

    public TouchableWrapper(Context context) {
        super(context);
    }

    public TouchableWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMapOnTouchEvent(mapOnTouchEvent listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN reaches the listener, not moves or lifts; without a listener the frame
        // acts like a plain FrameLayout.
        if (listener != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            listener.onMapTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
