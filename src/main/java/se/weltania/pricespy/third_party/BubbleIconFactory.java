/*
 * Draws the bubble shape that makeIcon and the bitmap subclass fill. bubble() sizes a bitmap from
 * the content size, padding and tip height, and draws the outlined shape. It hands its canvas back
 * through a one-element array, so the caller can draw content at (padding, padding). All sizes are
 * in dp, scaled by the display density read in the constructor.
 */
package se.weltania.pricespy.third_party;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Map marker bitmaps: a white speech bubble, its point at the bottom middle, with the content
 * inside. This factory puts a text in it.
 */
public class BubbleIconFactory {
    protected final float density;
    protected final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleIconFactory(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        bubblePaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
    }

    protected float padding() {
        return 6 * density;
    }

    /**
     * Height of the tip, and also half its base width.
     */
    protected float pointer() {
        return 8 * density;
    }

    /**
     * A bitmap of the bubble around a content area of the given size; the content is drawn in by
     * the caller at (padding, padding).
     */
    protected Bitmap bubble(int contentWidth, int contentHeight, Canvas[] canvasOut) {
        float pad = padding(), point = pointer();
        int width = (int) Math.ceil(contentWidth + 2 * pad);
        // With density 2 and 100×28 content, padding 12 and a tip of 16 give a 124×68 bitmap.
        int height = (int) Math.ceil(contentHeight + 2 * pad + point);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The body is inset by half the 1dp border so the stroke stays inside the bitmap, and it
        // ends where the tip begins.
        RectF body = new RectF(density / 2, density / 2, width - density / 2, height - point);
        Path path = new Path();
        path.addRoundRect(body, 4 * density, 4 * density, Path.Direction.CW);
        Path tip = new Path();
        // The tip's base sits one density unit up inside the body, so the union leaves no seam,
        // and its point stays one unit above the bottom edge.
        tip.moveTo(width / 2f - point, height - point - density);
        tip.lineTo(width / 2f, height - density);
        tip.lineTo(width / 2f + point, height - point - density);
        tip.close();
        path.op(tip, Path.Op.UNION);
        canvas.drawPath(path, bubblePaint);
        canvas.drawPath(path, borderPaint);
        canvasOut[0] = canvas;
        return bitmap;
    }

    public Bitmap makeIcon(String text) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(14 * density);
        String shown = text == null ? "" : text;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textWidth = (int) Math.ceil(textPaint.measureText(shown));
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        Canvas[] canvas = new Canvas[1];
        Bitmap bitmap = bubble(textWidth, textHeight, canvas);
        // The baseline goes at padding minus the negative ascent, so the top of the text lands on
        // the padding line.
        canvas[0].drawText(shown, padding(), padding() - metrics.ascent, textPaint);
        return bitmap;
    }
}
