/*
 * A view that draws a horizontal bar with evenly spaced ticks, a thicker line between two thumbs,
 * and the thumbs as circles, and lets touch drag either thumb. Positions are kept as tick indexes,
 * not pixels: xOf maps an index to x from the padding, thumb radius and width, and indexAt maps
 * back by rounding. Every index change, from code or from a drag, goes through setThumbIndices,
 * which orders and clamps the pair, redraws and notifies the listener only on a real change. The
 * dragging state links touch handling to drawing, which paints the active thumb in the pressed
 * colour.
 */
package se.weltania.pricespy.view.rangebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import se.weltania.pricespy.R;

/**
 * A bar of tickCount ticks with two thumbs choosing a range of tick indexes. Dragging a thumb
 * snaps it to the nearest tick; the listener hears each change of the range.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint connectingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickCount = 3;
    private float tickHeight;
    private float thumbRadius;
    private int thumbColorNormal, thumbColorPressed;
    private int leftIndex = 0;
    /**
     * Starts from the default count; the constructor resets it after reading tickCount from XML.
     */
    private int rightIndex = tickCount - 1;
    private int dragging = 0; // 0 none, 1 left, 2 right
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float barWeight = 2 * density, connectingWeight = 4 * density;
        int colorNormal = Color.LTGRAY, colorSelected = 0xFF33B5E5;
        // Both thumb colours follow the selected colour unless XML overrides them.
        thumbColorNormal = colorSelected;
        thumbColorPressed = colorSelected;
        tickHeight = 8 * density;
        thumbRadius = 10 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
            // At least two ticks, so tickDistance never divides by zero and each thumb has its own
            // end.
            tickCount = Math.max(2, a.getInt(R.styleable.RangeBar_tickCount, tickCount));
            tickHeight = a.getDimension(R.styleable.RangeBar_tickHeight, tickHeight);
            barWeight = a.getDimension(R.styleable.RangeBar_barWeight, barWeight);
            connectingWeight = a.getDimension(R.styleable.RangeBar_connectingLineWeight, connectingWeight);
            colorNormal = a.getColor(R.styleable.RangeBar_colorNormal, colorNormal);
            colorSelected = a.getColor(R.styleable.RangeBar_colorSelected, colorSelected);
            thumbColorNormal = a.getColor(R.styleable.RangeBar_thumbColorNormal, colorSelected);
            // Falls back to the normal thumb colour, so without this attribute a pressed thumb
            // looks unchanged.
            thumbColorPressed = a.getColor(R.styleable.RangeBar_thumbColorPressed, thumbColorNormal);
            thumbRadius = a.getDimension(R.styleable.RangeBar_thumbRadius, thumbRadius);
            a.recycle();
            rightIndex = tickCount - 1;
        }
        barPaint.setColor(colorNormal);
        barPaint.setStrokeWidth(barWeight);
        connectingPaint.setColor(colorSelected);
        connectingPaint.setStrokeWidth(connectingWeight);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public void setTickCount(int tickCount) {
        // Resets both thumbs to the ends without calling the listener.
        this.tickCount = Math.max(2, tickCount);
        leftIndex = 0;
        rightIndex = this.tickCount - 1;
        invalidate();
    }

    public int getTickCount() {
        return tickCount;
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    /**
     * Moves the thumbs; indexes are clamped into the bar and kept in order.
     */
    public void setThumbIndices(int left, int right) {
        // Reversed input is swapped: (5, 2) becomes left 2, right 5, and each end is then clamped
        // into 0..tickCount-1.
        int l = clamp(Math.min(left, right)), r = clamp(Math.max(left, right));
        // Returning early keeps the listener from hearing repeats while a drag stays on one tick.
        if (l == leftIndex && r == rightIndex) return;
        leftIndex = l;
        rightIndex = r;
        invalidate();
        if (listener != null) listener.onIndexChangeListener(this, leftIndex, rightIndex);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, tickCount - 1));
    }

    private float left() {
        // The first tick sits one thumb radius inside the padding so the thumb is drawn whole.
        return getPaddingLeft() + thumbRadius;
    }

    private float tickDistance() {
        // Width 300 with no padding, radius 10 and 3 ticks gives (300 − 10 − 10) / 2 = 140 between
        // ticks, so xOf(2) is 290.
        return (getWidth() - getPaddingRight() - thumbRadius - left()) / (tickCount - 1);
    }

    private float xOf(int index) {
        return left() + index * tickDistance();
    }

    /**
     * The tick nearest to an x position on the bar.
     */
    int indexAt(float x) {
        float distance = tickDistance();
        // Before layout or in a too-narrow view the distance is zero or less, and every position
        // maps to the first tick.
        if (distance <= 0) return 0;
        // With the numbers above, x 220 gives round(210 / 140) = 2.
        return clamp(Math.round((x - left()) / distance));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for a thumb diameter plus vertical padding, as far as the parent's spec
        // allows; the width is whatever the parent offers.
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(0), y, xOf(tickCount - 1), y, barPaint);
        for (int i = 0; i < tickCount; i++) {
            canvas.drawLine(xOf(i), y - tickHeight / 2, xOf(i), y + tickHeight / 2, barPaint);
        }
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, connectingPaint);
        thumbPaint.setColor(dragging == 1 ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(xOf(leftIndex), y, thumbRadius, thumbPaint);
        thumbPaint.setColor(dragging == 2 ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(xOf(rightIndex), y, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch takes the closer thumb; on a tie, including both thumbs on one tick, the
                // left one.
                dragging = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the gesture during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(x);
                // When both thumbs share a tick, the direction of the move decides which one
                // moves, so the pair can be pulled apart either way.
                if (dragging != 0 && leftIndex == rightIndex && index != leftIndex) dragging = index > leftIndex ? 2 : 1;
                // Each thumb is capped at the other's index, so a drag past the other stops there
                // instead of crossing.
                if (dragging == 1) setThumbIndices(Math.min(index, rightIndex), rightIndex);
                else if (dragging == 2) setThumbIndices(leftIndex, Math.max(index, leftIndex));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
