/*
 * Makes an IconView clickable and focusable, and gives it the theme's borderless selectable
 * background only when no background already came from XML or a style.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A clickable IconView with the borderless button feedback.
 */
public class IconButton extends IconView {
    public IconButton(Context context) {
        this(context, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            // When the theme does not define the attribute, the view is left with no background.
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
                setBackgroundResource(value.resourceId);
            }
        }
    }
}
