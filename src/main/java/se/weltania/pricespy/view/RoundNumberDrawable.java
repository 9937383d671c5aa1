/*
 * Draws a short text, typically a number, centred on a filled rounded pill whose size comes from
 * the text's measured bounds plus padding. updateBounds measures the text and sets the drawable's
 * bounds, and draw reads those bounds back. The bounds must therefore be recomputed whenever the
 * text changes, which setText does before invalidating. The colour setters only change the paints
 * and request no redraw.
 */
package se.weltania.pricespy.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundNumberDrawable extends Drawable {

    public final Paint backgroundPaint;
    public final Paint textPaint;
    public String text;
    public final Rect textBounds;
    public final int padding;
    /**
     * Half of ascent plus descent, usually negative because ascent is negative. It serves both as
     * the top of the bounds and as a downward shift that centres the glyphs vertically.
     */
    public int baseline = 0;

    public RoundNumberDrawable(int number, float textSize, int padding) {
        this(String.valueOf(number), textSize, padding);
    }

    public RoundNumberDrawable(String text, float textSize, int padding) {
        this.text = text;
        backgroundPaint = new Paint();
        textPaint = new Paint();

        backgroundPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFF4895B6);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textPaint.setTextSize(textSize);
        textBounds = new Rect();
        this.padding = padding;
        updateBounds();
    }

    public void setPaintBackground(int color) {
        backgroundPaint.setColor(color);
    }

    public final void updateBounds() {
        textPaint.getTextBounds(getText(), 0, getText().length(), textBounds);
        // The int cast applies before the division. For ascent -28.4 and descent 7.8 the sum -20.6
        // truncates to -20, and inset is -10.
        int inset = (int) (textPaint.descent() + textPaint.ascent()) / 2;
        baseline = inset;
        // The width is at least the height, so a single digit gives a circle while longer text
        // widens into a pill. For example, "7" measuring 12 by 20 with padding 10 gives 30 by 30,
        // and text 60 wide gives 70 by 30.
        setBounds(0, inset, Math.max(textBounds.height(), textBounds.width()) + padding, textBounds.height() + padding + inset);
    }

    @Override
    public void draw(Canvas canvas) {
        // The corner radius is half the height, which makes the ends semicircles, or a full circle
        // when width equals height.
        canvas.drawRoundRect(new RectF(getBounds()),
                getBounds().height() / 2,
                getBounds().height() / 2,
                backgroundPaint);

        canvas.drawText(getText(),
                getBounds().centerX(),
                getBounds().centerY() - baseline,
                textPaint);
    }

    public String getText() {
        return text;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setText(String text) {
        // Null or unchanged text skips the bounds recompute and the redraw. A null value is not
        // stored, so the old text stays.
        final boolean update = text != null && !text.equals(this.text);
        if (update) {
            this.text = text;
            updateBounds();
            invalidateSelf();
        }
    }

    /**
     * Like setPaintBackground, this does not invalidate, so the new colour appears at the next
     * draw.
     */
    public void setTextColor(int colorFontCounter) {
        textPaint.setColor(colorFontCounter);
    }
}
