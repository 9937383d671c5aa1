package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * A row of toggle buttons of which one (or, with singleSelection off, several) can be checked.
 */
public class ToggleGroup extends MaterialButtonToggleGroup {
    public ToggleGroup(Context context) {
        super(context);
    }

    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
