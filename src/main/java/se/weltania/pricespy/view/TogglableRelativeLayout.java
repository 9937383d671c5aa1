package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import se.weltania.pricespy.R;
import se.weltania.pricespy.util.AnimationHelper;

/**
 * A custom view which can be toggled on and off by clicking it. It knows its state and expands or collapses
 * a given view when toggled.
 *
 *  Do not add click listeners, rather supply a custom OnCheckedChangeListener through setOnToggleListener.
 */

public class TogglableRelativeLayout
        extends RelativeLayout
        implements View.OnClickListener {
    public boolean toggled = false;

    // Transformable anim object
    public View toggleView;

    // Custom change listener
    public CompoundButton.OnCheckedChangeListener onToggleListener;

    public TogglableRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    public TogglableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public TogglableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public TogglableRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TogglableRelativeLayout, 0, 0);

        if (ta != null) {
            // Index 0 is the first attribute of the styleable. The view starts untoggled when the
            // attribute is unset.
            toggled = ta.getBoolean(0, false);

            // TypedArray must be recycled after reading.
            ta.recycle();
        }

        // Setup view for interaction
        setClickable(true);
        // The view is its own click listener. Any later setOnClickListener replaces it and stops
        // toggling.
        setOnClickListener(this);
    }

    /**
     * Trigger triggers (ironically) the animation of the view given
     */
    public final void animateToggleView() {
        if (toggleView != null)
            AnimationHelper.expandOrCollapse(toggled, toggleView);
    }

    public boolean isToggled() {
        return toggled;
    }

    @Override
    public void onClick(View view) {
        toggled = !toggled;

        animateToggleView();

        if (onToggleListener != null)
            onToggleListener.onCheckedChanged(null, toggled);
    }

    public void setOnToggleListener(CompoundButton.OnCheckedChangeListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    public void setToggled(boolean toggled) {
        // This notifies the listener even when the value is unchanged. It does not animate the
        // toggle view.
        this.toggled = toggled;

        if (onToggleListener != null)
            onToggleListener.onCheckedChanged(null, toggled);
    }

    public void setViewToToggle(View view) {
        toggleView = view;

        // The new view is expanded or collapsed at once to match the current state.
        animateToggleView();
    }
}
