/*
 * Shows or hides this image view against a separate footer view, using a progress value kept in a
 * lazily created ShapeTransDrawable. getState sorts that float into one of four codes, and update
 * shows this view and hides the footer for any code other than full. connectFooter must be called
 * before update, because update uses footer without a null check.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewHitArea extends AppCompatImageView {
    /**
     * The codes rise with progress, so update can test "greater than full" to mean any state other
     * than full.
     */
    public static interface STATE {
        public static final int full = 0;
        public static final int inProgress = 1;
        public static final int mini = 2;
        public static final int miniMoved = 3;
    }

    public ShapeTransDrawable shapeDrawable;
    public View footer;

    public ImageViewHitArea(Context context) {
        super(context);
    }

    public ImageViewHitArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewHitArea(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The drawable is created on first use with the current measured size, which is 0 by 0 before
     * the first measure pass. setImageDrawable installs it, so every later call reuses the same
     * instance.
     */
    private ShapeTransDrawable getDraw() {
        if (shapeDrawable == null) {
            shapeDrawable = new ShapeTransDrawable(null, 0f, getMeasuredWidth(), getMeasuredHeight());
            setImageDrawable(shapeDrawable);
        }
        return shapeDrawable;
    }

    public void connectFooter(View footer) {
        this.footer = footer;
    }

    public void resumeState(STATE state) {

    }

    public float getProgress() {
        return getDraw().getProgress();
    }

    /**
     * For example, 0.5 gives inProgress, exactly 1 gives mini and 1.2 gives miniMoved. Zero,
     * negatives and NaN give full, because NaN fails every comparison.
     */
    public int getState() {
        float progress = getDraw().getProgress();
        if (progress > 1f) {
            return STATE.miniMoved;
        } else if (progress == 1f) {
            return STATE.mini;
        } else if (progress < 1f && progress > 0f) {
            return STATE.inProgress;
        } else {
            return STATE.full;
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {

    }

    public void setBitmap(Bitmap bitmap) {
        // A null bitmap returns before getDraw, so no drawable is created and any earlier bitmap
        // is kept.
        if (bitmap == null) return;
        getDraw().setBitmap(bitmap);
    }

    public void setProgress(float percent) {
        getDraw().setProgress(percent);
    }

    public void update() {
        if (getState() > STATE.full) {
            footer.setVisibility(View.INVISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.VISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }
}
