/*
 * Turns an image into a map marker by scaling it down to fit and drawing it into the parent's
 * bubble at the padding offset.
 */
package se.weltania.pricespy.third_party;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Map marker bitmaps with an image (a shop logo) in the bubble, scaled to at most 32 dp high.
 */
public class BubbleBitmapFactory extends BubbleIconFactory {

    public BubbleBitmapFactory(Context context) {
        super(context);
    }

    public Bitmap makeIcon(Bitmap image) {
        if (image == null) {
            // Without an image, the marker is an empty text bubble.
            return makeIcon("");
        }
        float maxHeight = 32 * density;
        // Images are only shrunk, never enlarged: at density 2 the limit is 64 px, so a 200×100
        // image gets scale 0.64 and becomes 128×64.
        float scale = image.getHeight() > maxHeight ? maxHeight / image.getHeight() : 1f;
        int width = Math.max(1, Math.round(image.getWidth() * scale));
        int height = Math.max(1, Math.round(image.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(image, width, height, true);
        Canvas[] canvas = new Canvas[1];
        Bitmap bitmap = bubble(width, height, canvas);
        canvas[0].drawBitmap(scaled, padding(), padding(), new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }
}
