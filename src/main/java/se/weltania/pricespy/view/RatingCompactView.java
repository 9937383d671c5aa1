/*
 * Shows one star icon, the rating with one decimal and an optional count in parentheses, as a
 * horizontal row built in code. The constructor creates the three children first, then applies
 * text appearances, colours, star tint and starting values from XML attributes. The setters only
 * replace the texts, and the count text stays empty until setCount is called.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import java.util.Locale;

import se.weltania.pricespy.R;

/**
 * One star and the rating beside it ("4.5"), with an optional count ("(12)").
 */
public class RatingCompactView extends LinearLayout {
    /**
     * These are protected so a subclass can resize or restyle the children once this constructor
     * has run.
     */
    protected final ImageView star;
    protected final TextView ratingText;
    protected final TextView countText;
    /**
     * Kept as given, so getRating returns the exact value rather than the one-decimal text.
     */
    private float rating;

    public RatingCompactView(Context context) {
        this(context, null);
    }

    public RatingCompactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        star = new ImageView(context);
        star.setImageResource(android.R.drawable.btn_star_big_on);
        // Sixteen density-independent pixels turned into pixels; at density 2.0 this is 32, and
        // the cast drops any fraction. The rating text's side padding is a quarter of it, 8 px in
        // that case.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        addView(star, new LayoutParams(size, size));
        ratingText = new TextView(context);
        ratingText.setPadding(size / 4, 0, size / 4, 0);
        addView(ratingText);
        countText = new TextView(context);
        addView(countText);
        // Without attributes, as when the view is built in code, only the rating text is set, to
        // zero with one decimal.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingCompactView);
            // A resource id of 0 means the attribute is absent, so the TextView keeps its default
            // appearance.
            int ratingAppearance = a.getResourceId(R.styleable.RatingCompactView_ratingTextAppearance, 0);
            if (ratingAppearance != 0) TextViewCompat.setTextAppearance(ratingText, ratingAppearance);
            int countAppearance = a.getResourceId(R.styleable.RatingCompactView_countTextAppearance, 0);
            if (countAppearance != 0) TextViewCompat.setTextAppearance(countText, countAppearance);
            // Colours are applied after the appearances, so an explicit colour wins over the
            // appearance's colour. hasValue is checked because getColor's fallback of 0 is fully
            // transparent and would hide the text.
            if (a.hasValue(R.styleable.RatingCompactView_ratingTextColor)) ratingText.setTextColor(a.getColor(R.styleable.RatingCompactView_ratingTextColor, 0));
            if (a.hasValue(R.styleable.RatingCompactView_countTextColor)) countText.setTextColor(a.getColor(R.styleable.RatingCompactView_countTextColor, 0));
            if (a.hasValue(R.styleable.RatingCompactView_starTintColor)) {
                ImageViewCompat.setImageTintList(star, ColorStateList.valueOf(a.getColor(R.styleable.RatingCompactView_starTintColor, 0)));
            }
            // An absent ratingValue falls back to 0, so the rating text always shows a number. The
            // count is set only when countValue is present.
            setRating(a.getFloat(R.styleable.RatingCompactView_ratingValue, 0f));
            if (a.hasValue(R.styleable.RatingCompactView_countValue)) setCount(a.getInt(R.styleable.RatingCompactView_countValue, 0));
            // The TypedArray must be recycled once all values are read.
            a.recycle();
        } else {
            setRating(0f);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
        // The default locale decides the decimal separator, so 4.5 may show as 4,5. %.1f rounds to
        // one decimal, so 4.46 shows as 4.5.
        ratingText.setText(String.format(Locale.getDefault(), "%.1f", rating));
    }

    public void setCount(int count) {
        // The count is shown as given, so 0 appears as (0).
        countText.setText("(" + count + ")");
        countText.setVisibility(VISIBLE);
    }
}
