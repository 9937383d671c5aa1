/*
 * A DrawerLayout that, while a registered drawer view is open, closes that drawer when a touch
 * lands beyond its inner edge, judged by whether the drawer's gravity is END or START. In every
 * other case it returns the standard interception result. The drawer view must be set through the
 * setter or the public field; until then the class behaves like a plain DrawerLayout.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutInterceptable extends DrawerLayout {


    public View drawerView;

    public DrawerLayoutInterceptable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawerLayoutInterceptable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutInterceptable(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base class sees every event, even those answered below, and its result is the
        // fallback.
        boolean defaultResult = super.onInterceptTouchEvent(ev);

        if (drawerView == null || !isDrawerOpen(drawerView)) {
            return defaultResult;
        }

        DrawerLayout.LayoutParams layoutParams = (LayoutParams) drawerView.getLayoutParams();
        if (layoutParams.gravity == Gravity.END) {
            // For an END drawer, outside means left of its left edge: a drawer at x=600 and a
            // touch at x=200 close it.
            if (ev.getX() < drawerView.getX()) {
                closeDrawer(layoutParams.gravity);
                return (ev.getAction() == MotionEvent.ACTION_UP); // Touch outside the drawer: only ACTION_UP is consumed
            }
        } else if (layoutParams.gravity == Gravity.START) {
            // For a START drawer, outside means right of its right edge: a drawer at x=0 with
            // width 400 and a touch at x=450 close it.
            if (ev.getX() > drawerView.getX() + drawerView.getWidth()) {
                closeDrawer(layoutParams.gravity);
                return (ev.getAction() == MotionEvent.ACTION_UP); // Touch outside the drawer: only ACTION_UP is consumed
            }
        }

        return defaultResult;
    }

    public void setDrawerViewWithoutIntercepting(View drawerView){
        this.drawerView = drawerView;
    }

}
