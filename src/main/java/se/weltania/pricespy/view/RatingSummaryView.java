/*
 * Enlarges the compact rating row after the parent constructor has built it. It sets 20sp rating
 * text and a 24dp star, and these override any rating text size from the XML text appearance the
 * parent applied.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A larger RatingCompactView for summary headers.
 */
public class RatingSummaryView extends RatingCompactView {
    public RatingSummaryView(Context context) {
        this(context, null);
    }

    public RatingSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        star.getLayoutParams().width = size;
        star.getLayoutParams().height = size;
    }
}
