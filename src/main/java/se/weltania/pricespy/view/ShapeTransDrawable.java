/*
 * Draws the supplied bitmap, through a clamped BitmapShader on the paint, inside an oval whose
 * edges come from progress: at 0 the oval reaches past every side of the width by height area, and
 * at 1 it lies flush with the top, bottom and right. start resets progress and posts
 * frameRunnable, which raises progress and redraws every 25 ms until it reaches 1, while
 * setProgress sets it directly and also recomputes bounds. draw uses the width and height fixed at
 * construction rather than getBounds().
 */
package se.weltania.pricespy.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public class ShapeTransDrawable extends Drawable {

    public Handler handler;

    public float movementProgress = 0f;

    // Image bounds
    public final RectF bounds = new RectF();

    // Values -> 0.0f to 1.0f
    public float progress;

    // Painting objects
    public final Paint paint;
    public BitmapShader shader;

    public final int width;
    public final int height;

    public final int halfHeight;

    public int bitmapId = 0;

    public Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame adds 1/40, so a run from 0 takes about 40 frames at 25 ms spacing,
            // roughly one second, and the chain stops reposting once progress is no longer below
            // 1.
            progress += 1f / 8f / 5f;
            invalidateSelf();

            if (progress < 1f) {
                handler.postDelayed(frameRunnable, 25);
            }
        }
    };

    public ShapeTransDrawable(Bitmap bitmap, float startingDegrees, int width, int height) {
        // The no-argument Handler binds to the looper of the constructing thread, so frameRunnable
        // runs on that thread.
        this.handler = new Handler();

        paint = new Paint();
        paint.setAntiAlias(true);

        // setBitmap needs paint to exist, so paint is created first.
        setBitmap(bitmap);

        this.width = width;
        this.height = height;
        halfHeight = height / 2;

        // startingDegrees is stored unchanged as progress and read by draw as the same 0 to 1
        // fraction.
        this.progress = startingDegrees;
    }

    @Override
    public void draw(Canvas c) {
        float ovalSizeInputSplit = progress;
        float ovalSizeInput = height * (1f - ovalSizeInputSplit);

        // For width 400, height 100 and progress 0.5: ovalSizeInput 50, left (400 - 100) * 0.5 -
        // 50 = 100, top -25, right 450, bottom 125.
        float left = (width - halfHeight * 2) * progress - ovalSizeInput;
        float top = -ovalSizeInput / 2f;
        float right = width + ovalSizeInput;
        float bottom = height + ovalSizeInput / 2f;

        c.drawOval(left, top, right, bottom, paint);
    }

    public float getMovementProgress() {
        return movementProgress;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Bitmap source for transformation
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            bitmapId = bitmap.getGenerationId();
            new StringBuilder().append("Bitmap changed. Id: ").append(bitmapId);

            invalidateSelf();
        }
    }


    /**
     * Required by Drawable
     */
    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { }

    /**
     * Required by Drawable
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setMoveProgress(float moveProgress) {
        movementProgress = moveProgress;
    }

    /**
     * @return boolean true if the progress has changed.
     */
    public boolean setProgress(float progress) {
        // Exact float comparison, so any different value counts as a change and only then are
        // bounds recomputed and a redraw requested.
        boolean changed = this.progress != progress;

        this.progress = progress;

        if (changed) {
            updateBounds();
            invalidateSelf();
        }

        return changed;
    }

    public ShapeTransDrawable start() {
        progress = 0;
        // Removing first keeps repeated start calls from running two chains that would each add a
        // step per frame.
        handler.removeCallbacks(frameRunnable);
        handler.postDelayed(frameRunnable, 25);

        return this;
    }

    public final void updateBounds() {
        // Set the image oval height
        bounds.top = height;
        bounds.bottom = 0;

        // Which offset to start should be based on input
        bounds.left = width * progress;
        bounds.right = width;
    }

}
