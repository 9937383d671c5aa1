/*
 * Image view whose second side is derived from the first after the normal measure pass. The ratio,
 * the on/off switch and which side leads come from layout attributes, and the ratio and switch can
 * also be changed through the setters. Each setter requests a new layout so the next measure pass
 * uses the new value.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import se.weltania.pricespy.R;

/**
 * An ImageView that keeps a height/width ratio: the dominant measurement (width by default) is
 * measured as usual and the other follows from the aspect ratio.
 */
public class AspectRatioImageView extends AppCompatImageView {
    /**
     * The dominantMeasurement attribute is compared only with MEASUREMENT_HEIGHT, so any other
     * value makes the width lead.
     */
    public static final int MEASUREMENT_WIDTH = 0;
    public static final int MEASUREMENT_HEIGHT = 1;

    /**
     * The ratio is height divided by width, so the default 1 gives a square.
     */
    private float aspectRatio = 1f;
    private boolean aspectRatioEnabled = true;
    private int dominantMeasurement = MEASUREMENT_WIDTH;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
            aspectRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1f);
            aspectRatioEnabled = a.getBoolean(R.styleable.AspectRatioImageView_aspectRatioEnabled, true);
            dominantMeasurement = a.getInt(R.styleable.AspectRatioImageView_dominantMeasurement, MEASUREMENT_WIDTH);
            a.recycle();
        }
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setAspectRatioEnabled(boolean enabled) {
        aspectRatioEnabled = enabled;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the ratio is off, zero or negative, the size from super stays as it is; this also
        // keeps the height branch from dividing by zero.
        if (!aspectRatioEnabled || aspectRatio <= 0) return;
        if (dominantMeasurement == MEASUREMENT_HEIGHT) {
            int height = getMeasuredHeight();
            // Example: a measured height of 300 with ratio 1.5 gives width 200. The int cast
            // truncates, and the result replaces what super measured even if the parent's spec was
            // smaller.
            setMeasuredDimension((int) (height / aspectRatio), height);
        } else {
            int width = getMeasuredWidth();
            // Example: a measured width of 200 with ratio 1.5 gives height 300.
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
