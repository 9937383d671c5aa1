/*
 * Draws the image through a clip path rebuilt on every onDraw from the current size, shape flag
 * and radius, then strokes the same path as the border. Shape and radius can change at runtime
 * through the setters, which redraw; border width and color are fixed at construction.
 */
package se.weltania.pricespy.third_party;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import se.weltania.pricespy.R;

/**
 * An ImageView clipped to a rounded rectangle (corner_radius) or an oval (is_oval), with an
 * optional border (border_width, border_color).
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float borderWidth;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    /**
     * Without XML attributes, the view is a plain black-bordered-free rectangle: radius 0, border
     * width 0, not oval.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int borderColor = Color.BLACK;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
            cornerRadius = a.getDimension(R.styleable.RoundedImageView_corner_radius, 0f);
            borderWidth = a.getDimension(R.styleable.RoundedImageView_border_width, 0f);
            borderColor = a.getColor(R.styleable.RoundedImageView_border_color, borderColor);
            oval = a.getBoolean(R.styleable.RoundedImageView_is_oval, false);
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds are inset by half the border width because the stroke is centred on the path. A
        // 100 px view with a 4 px border gets bounds from 2 to 98, so the border ends exactly at
        // the view's edge.
        bounds.set(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // The clip is saved and restored around the image only, so the border drawn afterwards is
        // not cut by it and covers the clipped edge.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            canvas.drawPath(clip, borderPaint);
        }
    }
}
