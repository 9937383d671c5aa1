package se.weltania.pricespy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.widget.TextViewCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Five small stars and an optional "8.4 (12)" text. Ratings are given on a scale of 0 to max
 * (10 unless setMax says otherwise) and shown as stars with half steps.
 */
public class RatingBarWrapper extends LinearLayout {
    public static final int STARS = 5;

    private final RatingBar ratingBar;
    private final TextView textCount;
    private int max = 10;
    private float rating;

    public RatingBarWrapper(Context context) {
        this(context, null);
    }

    public RatingBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ratingBar = new AppCompatRatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(STARS);
        ratingBar.setStepSize(0.5f);
        ratingBar.setIsIndicator(true);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textCount = new TextView(context);
        TextViewCompat.setTextAppearance(textCount, android.R.style.TextAppearance_Small);
        textCount.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        textCount.setVisibility(View.GONE);
        addView(textCount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The top of the scale the ratings are given on.
     */
    public void setMax(int max) {
        this.max = max > 0 ? max : 10;
        setRating(rating);
    }

    public int getMax() {
        return max;
    }

    public void setRating(float rating) {
        this.rating = rating;
        ratingBar.setRating(toStars(rating, max));
    }

    public float getRating() {
        return rating;
    }

    /**
     * A rating on a scale of 0 to max as stars out of five, rounded to half stars.
     */
    public static float toStars(float rating, int max) {
        float stars = Math.max(0f, Math.min(rating, max)) * STARS / max;
        return Math.round(stars * 2) / 2f;
    }

    public void setRatingCount(int count, Number rating) {
        setRatingCount(count, rating, true);
    }

    /**
     * Shows the number of ratings, after the rating value itself when showRating is set.
     */
    public void setRatingCount(int count, Number rating, boolean showRating) {
        textCount.setVisibility(View.VISIBLE);
        textCount.setText(countText(count, rating, showRating));
    }

    /**
     * "8.4 (12)" with the rating, "(12)" without; the rating keeps one decimal.
     */
    public static String countText(int count, Number rating, boolean showRating) {
        String countPart = "(" + count + ")";
        if (!showRating || rating == null) return countPart;
        BigDecimal value = new BigDecimal(rating.toString()).setScale(1, RoundingMode.HALF_UP);
        return value.toPlainString() + " " + countPart;
    }
}
