/*
 * A clickable text button that paints two rectangles behind its text: a full-size background, then
 * a bar from the left edge whose width is the progress fraction of the view's width. setProgress
 * and setSelected both trigger a redraw, and onDraw reads the current selection each time to pick
 * the bar colour.
 */
package se.weltania.pricespy.view.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.weltania.pricespy.R;

/**
 * A filter value button whose background fills to its share of the matches (progress 0..1),
 * in the selected colour while selected and the inactive colour otherwise.
 */
public class ProgressButton extends AppCompatTextView {
    private final Paint backgroundPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private int inactiveColor;
    private int selectedColor;
    private float progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        int background = Color.TRANSPARENT;
        inactiveColor = 0x22000000;
        selectedColor = 0x5533B5E5;
        // Without attributes the hard-coded defaults stay in effect, with a transparent
        // background.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
            background = a.getColor(R.styleable.ProgressButton_progress_background, background);
            inactiveColor = a.getColor(R.styleable.ProgressButton_progress_inactive, inactiveColor);
            selectedColor = a.getColor(R.styleable.ProgressButton_progress_selected, selectedColor);
            a.recycle();
        }
        backgroundPaint.setColor(background);
        setClickable(true);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamped so the bar stays inside the view: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The bar colour depends on isSelected, so the view must redraw for the change to show.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        progressPaint.setColor(isSelected() ? selectedColor : inactiveColor);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
        // Drawn last so the text sits on top of both rectangles.
        super.onDraw(canvas);
    }
}
