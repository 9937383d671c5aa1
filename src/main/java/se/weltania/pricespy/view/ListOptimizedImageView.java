package se.weltania.pricespy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView for list rows: setting a drawable of the size already shown does not ask the whole
 * list for a new layout pass.
 */
public class ListOptimizedImageView extends AppCompatImageView {
    private boolean blockLayout;

    public ListOptimizedImageView(Context context) {
        super(context);
    }

    public ListOptimizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListOptimizedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable old = getDrawable();
        blockLayout = old != null && drawable != null
                && old.getIntrinsicWidth() == drawable.getIntrinsicWidth()
                && old.getIntrinsicHeight() == drawable.getIntrinsicHeight();
        super.setImageDrawable(drawable);
        blockLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!blockLayout) {
            super.requestLayout();
        }
    }
}
