/*
 * A DrawerLayout that, while a registered drawer view is open, chooses which touches to intercept
 * using the drawer's inner edge shifted by a pixel offset. It also makes the back key close a
 * drawer that is locked open. Touches on the drawer's side of the shifted edge go to the children.
 * For an END drawer, an optional flag closes the drawer on move or up touches beyond that edge.
 * Exceptions from the custom checks and from the base interception are swallowed, and the method
 * then returns false.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutNonCloseSlide extends DrawerLayout {

    public View drawerView;
    /**
     * Moves the edge into the drawer, so a strip of the drawer's own inner edge is handled like
     * the area outside it.
     */
    public int offset = 0;
    public boolean closeOnVerticalScrollOutside = false;
    public float touchStartX = -1, touchStartY = -1;

    public DrawerLayoutNonCloseSlide(Context context) {
        super(context);
    }

    public DrawerLayoutNonCloseSlide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawerLayoutNonCloseSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            if (drawerView != null && isDrawerOpen(drawerView)) {
                // A drawer locked open returns false before the base class sees the event, so its
                // touches are never intercepted here.
                if(getDrawerLockMode(drawerView) == LOCK_MODE_LOCKED_OPEN) return false;
                LayoutParams layoutParams = (LayoutParams) drawerView.getLayoutParams();

                if (layoutParams.gravity == Gravity.END) {
                    // With the drawer at x=600 and offset 50, touches past x=650 go to the
                    // children, while touches between 600 and 650 are handled as outside.
                    if (ev.getX() > drawerView.getX() + offset) {
                        return false;
                    }

                    if(closeOnVerticalScrollOutside){
                        // DOWN is not intercepted, so the children still receive the gesture's
                        // start.
                        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                            touchStartX = -1;
                            touchStartY = -1;
                        }
                        // Any move or lift outside closes the drawer, but only UP is intercepted,
                        // so the children get a cancel rather than a click.
                        if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) {
                            closeDrawer(layoutParams.gravity);
                        }
                        return (ev.getAction() == MotionEvent.ACTION_UP);
                    }

                } else if (layoutParams.gravity == Gravity.START) {
                    // With the drawer at x=0, width 400 and offset 50, touches below x=350 stay
                    // with the children.
                    if (ev.getX() < drawerView.getX() + drawerView.getWidth() - offset) {
                        return false;
                    }
                }
            }
        }
        catch (Exception e){
            //Catching everything

        }
        // Reached when no drawer is set, it is closed, the flag is off for an END drawer, or the
        // checks above threw.
        try {
            return super.onInterceptTouchEvent(ev);
        }
        catch (Exception e){
            //And catching even more
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a drawer that is locked open is handled here; any other state leaves the back
            // key to the base class.
            if(drawerView != null && isDrawerOpen(drawerView) && getDrawerLockMode(drawerView) == LOCK_MODE_LOCKED_OPEN) {
                //If the drawer is locked open, we want the drawer to close on back key instead of the activity
                closeDrawer(drawerView);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public void setDrawerViewWithoutIntercepting(View drawerView){
        this.drawerView = drawerView;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnVerticalScrollOutSideCloseDrawer(boolean closeOnVerticalScrollOutside) {
        this.closeOnVerticalScrollOutside = closeOnVerticalScrollOutside;
    }
}
