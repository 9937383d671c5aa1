/*
 * Draws a selector over a relative layout's children by painting it after them in dispatchDraw.
 * The constructor chooses the drawable, and setForegroundDrawable makes this view its callback.
 * The overrides keep the drawable in step with the view's pressed state, touch hotspot and
 * animations, and each draw sizes it to the whole view.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import se.weltania.pricespy.R;

/**
 * A RelativeLayout that draws its pressed/selected selector over its children instead of behind
 * them. The selector comes from the selector attribute, or else the theme's selectable background.
 */
public class RelativeLayoutSelectorOnTop extends RelativeLayout {
    private Drawable foregroundDrawable;

    public RelativeLayoutSelectorOnTop(Context context) {
        this(context, null);
    }

    public RelativeLayoutSelectorOnTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeLayoutSelectorOnTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An explicit selector attribute wins. The theme's selectableItemBackground is only looked
        // up when none was given.
        Drawable selector = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RelativeLayoutSelectorOnTop);
            selector = a.getDrawable(R.styleable.RelativeLayoutSelectorOnTop_selector);
            a.recycle();
        }
        if (selector == null) {
            TypedValue value = new TypedValue();
            // resolveAttribute can succeed with a plain value that has no resource behind it, so a
            // zero resourceId also counts as no selector.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
                selector = ContextCompat.getDrawable(context, value.resourceId);
            }
        }
        setForegroundDrawable(selector);
    }

    public void setForegroundDrawable(Drawable drawable) {
        // The old drawable is detached first, so it no longer invalidates this view or keeps
        // animation frames scheduled on it.
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(null);
            unscheduleDrawable(foregroundDrawable);
        }
        foregroundDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // Applies the current state at once. Otherwise a new drawable would show its default
            // look until the view's next state change.
            if (drawable.isStateful()) drawable.setState(getDrawableState());
        }
        // Clears the view's skip-draw flag and then requests a redraw, also when the new drawable
        // is null.
        setWillNotDraw(false);
        invalidate();
    }

    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The drawable must be recognised here, or the invalidations and animation frames it sends
        // through its callback would be ignored.
        return super.verifyDrawable(who) || who == foregroundDrawable;
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // When the framework asks drawables to jump to their state, the selector does the same, so
        // it does not keep animating towards it.
        if (foregroundDrawable != null) foregroundDrawable.jumpToCurrentState();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        // Passes the touch point on so a ripple starts where the finger is.
        if (foregroundDrawable != null) foregroundDrawable.setHotspot(x, y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foregroundDrawable != null) {
            // Bounds are reset on every draw, so the selector covers the current size without
            // tracking size changes.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }
}
