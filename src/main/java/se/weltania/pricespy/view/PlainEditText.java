/*
 * Builds an edit field that drops its default background unless the layout gives one. The shorter
 * constructors chain down to the three-argument one with the platform's edit text style.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText without the underline background, for fields whose container draws the frame.
 */
public class PlainEditText extends AppCompatEditText {
    public PlainEditText(Context context) {
        this(context, null);
    }

    public PlainEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PlainEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only an explicit android:background attribute in the layout keeps the background. A
        // background that comes only from a style is still removed, and views created in code
        // always lose it.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            setBackground(null);
        }
    }
}
