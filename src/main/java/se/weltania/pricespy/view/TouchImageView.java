/*
 * Shows an image through a matrix the view manages itself: onMeasure fits and centres the image
 * with applyZoom(1f), pinches from the ScaleGestureDetector scale it while keeping currentZoom
 * between minScale and maxScale, one-finger moves pan it within limits set by maxTransX and
 * maxTransY, and two taps within 250 ms and 100 px switch between the fit scale and twice it.
 * applyZoom, onTouch and ScaleListener share matrix, matrixValues, currentZoom, the margins and
 * the content size. applyZoom divides by imageWidth and imageHeight, which only setImageBitmap or
 * setImageDrawable with a bitmap fill in, so they need an image before measuring to give a usable
 * fit.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A custom view used for zooming and moving images around
 */
public class TouchImageView extends AppCompatImageView implements View.OnTouchListener {
    // ScaleGestureDetector
    public ScaleGestureDetector scaleDetector;

    // These matrices will be used to scale points of the image
    public Matrix matrix = new Matrix();
    /**
     * Refilled with matrix.getValues before each read and indexed with the Matrix.MTRANS_X,
     * MTRANS_Y and MSCALE_X constants.
     */
    public float[] matrixValues;

    // The 3 states (events) which the user is trying to perform
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG is set on ACTION_DOWN, ZOOM when a pinch begins and NONE on a lift; only DRAG pans, so
     * after a pinch one finger cannot pan until the next down.
     */
    public int touchMode = NONE;

    // these PointF objects are used to record the point(s) the user is touching
    public PointF lastPoint = new PointF();
    public PointF startPoint = new PointF();

    /**
     * Where the first of a possible double tap lifted.
     */
    public PointF lastTapPoint = new PointF();
    public float minScale = 1f;
    public float maxScale = 3f;
    public float currentZoom = 1f;
    /**
     * Counts lifts; resetTapRunnable, posted 250 ms after a lift, clears it, so two lifts within
     * that time form a double tap.
     */
    public int tapCount = 0;
    public Runnable resetTapRunnable = new Runnable() {
        @Override
        public void run() {
            tapCount = 0;
        }
    };

    // Scale mechanics
    public int spacing = 0;

    public float imageWidth;
    public float imageHeight;

    public float viewWidth;
    public float viewHeight;

    /**
     * Half the empty space left on each axis when the image is fitted by applyZoom.
     */
    public float marginX;
    public float marginY;

    /**
     * Size of the fitted image, the view minus both margins; pinch zoom multiplies it by
     * currentZoom.
     */
    public float contentWidth;
    public float contentHeight;

    /**
     * Panning and pinch corrections keep MTRANS_X within [-maxTransX, 0] and MTRANS_Y within
     * [-maxTransY, 0].
     */
    public float maxTransX;
    public float maxTransY;

    /**
     * Fit scale from the last applyZoom(1f), compared exactly with MSCALE_X to pick the double-tap
     * direction.
     */
    public float initialScale = 0f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Use this to initialize the view, ONLY DO ONCE!
     */
    public final void init(Context context) {
        super.setClickable(true);

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // applyZoom's setScale replaces this whole matrix when it next runs.
        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // MATRIX makes the ImageView draw through the image matrix; other scale types ignore
        // setImageMatrix.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(this);
    }

    /**
     * Fits the image into the view, centers it and applies the given zoom factor
     * @param deltaScale multiplier applied to the fit-to-view scale
     */
    public final void applyZoom(float deltaScale) {
        // Example: view 1000 by 800 and image 500 by 500 give min(2, 1.6) = 1.6, an 800 by 800
        // image, marginX 100, marginY 0 and content 800 by 800.
        float scale = deltaScale * Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        if (deltaScale == 1f)
            initialScale = scale;

        // setScale discards any earlier pan and pinch, and postTranslate then centres the image.
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        // currentZoom counts pinch zoom relative to the scale set here, so it restarts at 1 even
        // for deltaScale 2.
        currentZoom = 1f;

        marginX = viewWidth - (scale * imageWidth);
        marginY = viewHeight - (scale * imageHeight);

        marginX /= 2f;
        marginY /= 2f;

        matrix.postTranslate(marginX, marginY);

        contentWidth = viewWidth - (2 * marginX);
        contentHeight = viewHeight - (2 * marginY);

        // With currentZoom 1 this is minus twice the margin: -200 and 0 in the example above.
        maxTransX = (currentZoom * viewWidth) - viewWidth - ((2 * marginX) * currentZoom);
        maxTransY = (currentZoom * viewHeight) - viewHeight - ((2 * marginY) * currentZoom);

        setImageMatrix(matrix);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        matrix.getValues(matrixValues);
        // Panning keeps the translation at or below 0, so its absolute value is how far content
        // has moved past the left edge.
        float x = Math.abs(matrixValues[Matrix.MTRANS_X]);

        // Scrolling is refused when the scaled content is narrower than the view, or when no more
        // than |direction| px of it lie beyond the edge in that direction (left when negative).
        float roundedScaledWidth = Math.round(contentWidth * currentZoom);
        if (roundedScaledWidth < viewWidth) {
            return false;
        } else if ((x + direction) <= 0) {
            return false;
        } else return (x + viewWidth + direction < roundedScaledWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spacing is taken off both sides, though setSpacing pads only the left and top.
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec) - (spacing * 2);
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec) - (spacing * 2);

        // Every measure pass refits the image, discarding any zoom or pan.
        applyZoom(1f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector runs first so onScaleBegin can switch touchMode to ZOOM before this event
        // is handled below.
        scaleDetector.onTouchEvent(event);
        matrix.getValues(matrixValues);

        float x = matrixValues[Matrix.MTRANS_X];
        float y = matrixValues[Matrix.MTRANS_Y];

        PointF currentPoint = new PointF(event.getX(), event.getY());

        switch (event.getAction())
        {
            // first finger down only
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                startPoint.set(lastPoint);
                touchMode = DRAG;
                break;

            // first finger lifted
            case MotionEvent.ACTION_UP:
                tapCount++;
                if (tapCount == 2) {
                    int xDiff = (int) Math.abs(currentPoint.x - lastTapPoint.x);
                    int yDiff = (int) Math.abs(currentPoint.y - lastTapPoint.y);
                    // A second lift farther than 100 px on either axis is not a double tap;
                    // tapCount stays 2 and lastTapPoint is kept until the reset runs.
                    if (xDiff < 100 && yDiff < 100) {
                        removeCallbacks(resetTapRunnable);
                        tapCount = 0;
                        // At the fit scale a double tap zooms to twice it; at any other scale,
                        // including after a pinch, it refits.
                        if (initialScale == matrixValues[Matrix.MSCALE_X]) {
                           applyZoom(2f);
                        } else {
                            applyZoom(1f);
                        }
                        // Handled between double taps, no need to propagate
                        return true;
                    }

                } else {
                    lastTapPoint = currentPoint;
                    removeCallbacks(resetTapRunnable);

                }

                // Each ordinary lift pushes the tap reset back to 250 ms from now.
                postDelayed(resetTapRunnable, 250);

                touchMode = NONE;
                // Quick and simple check to trigger clicks
                int xDiff = (int) Math.abs(currentPoint.x - startPoint.x);
                int yDiff = (int) Math.abs(currentPoint.y - startPoint.y);
                if (xDiff < 3 && yDiff < 3)
                    performClick();

                break;

            // second finger lifted
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;

            // a finger moves
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {

                    // x and y translation of the image
                    float transX = currentPoint.x - lastPoint.x;
                    float transY = currentPoint.y - lastPoint.y;

                    int scaledImageWidth = Math.round(contentWidth * currentZoom);
                    int scaledImageHeight = Math.round(contentHeight * currentZoom);

                    // When the image is narrower than the view only vertical panning remains; for
                    // example y -10 and transY +30 would give 20, above 0, so transY becomes 10
                    // and the image stops at the top.
                    if (scaledImageWidth < viewWidth) {
                        // The view is wider and we are using it exhaustively
                        // No left or right movement possible
                        transX = 0;

                        boolean topOverlap = y + transY > 0;
                        boolean bottomOverlap = y + transY < -maxTransY;

                        if (topOverlap)
                            transY = -y;
                        else if (bottomOverlap)
                            transY = -(y + maxTransY);

                    } else if (scaledImageHeight < viewHeight) {
                        // The view is higher and we are using it exhaustively
                        // No vertical movement or scrolling
                        transY = 0;

                        boolean leftOverlap = x + transX > 0;
                        boolean rightOverlap = x + transX < -maxTransX;

                        if (leftOverlap)
                            transX = -x;
                        else if (rightOverlap)
                            transX = -(x + maxTransX);

                    } else {
                        // Larger than the view on both axes, so each axis is clamped on its own.
                        boolean leftOverlap = x + transX > 0;
                        boolean rightOverlap = x + transX < -maxTransX;
                        boolean topOverlap = y + transY > 0;
                        boolean bottomOverlap = y + transY < -maxTransY;

                        if (leftOverlap)
                            transX = -x;
                         else if (rightOverlap)
                            transX = -(x + maxTransX);

                        if (topOverlap)
                            transY = -y;
                        else if (bottomOverlap)
                            transY = -(y + maxTransY);

                    }

                    // The clamped delta is added to whatever scale and translation the matrix
                    // already holds.
                    matrix.postTranslate(transX, transY);

                    lastPoint.set(currentPoint.x, currentPoint.y);
                }
                break;
        }

        // Reapplied after every event so changes from the detector and from applyZoom are shown.
        setImageMatrix(matrix);
        invalidate();

        // Consuming every event, ACTION_DOWN included, keeps the rest of each gesture coming to
        // this view.
        return true; // indicate event was handled
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);

        // A null bitmap leaves the previous image size in place.
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Drawables that are not bitmaps leave the previous image size in place.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            imageWidth = ((BitmapDrawable) drawable).getBitmap().getWidth();
            imageHeight = ((BitmapDrawable) drawable).getBitmap().getHeight();
        }
    }

    public void setMaxZoom(float max) {
        // Limits currentZoom, a multiple of the scale last set by applyZoom.
        maxScale = max;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        setPadding(spacing, spacing, 0, 0);
    }

    // Pinch-to-zoom handling
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to deliver onScale calls.
            touchMode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();

            // Keep the zoom between minScale and maxScale
            float tempCurrentZoom = currentZoom * mScaleFactor;

            // Example: currentZoom 2.8 with factor 1.2 would give 3.36, so the factor becomes 3 /
            // 2.8, about 1.071, and currentZoom is 3.
            if (tempCurrentZoom > maxScale) {
                mScaleFactor = maxScale / currentZoom;
                currentZoom = maxScale;

            } else if (tempCurrentZoom < minScale) {
                mScaleFactor = minScale / currentZoom;
                currentZoom = minScale;
            } else {
                currentZoom = tempCurrentZoom;
            }

            // Max X -> right
            maxTransX = (currentZoom * viewWidth) - viewWidth - ((2 * marginX) * currentZoom);
            // Max Y -> bottom
            maxTransY = (currentZoom * viewHeight) - viewHeight - ((2 * marginY) * currentZoom);

            // With view width 1000, marginX 100 and currentZoom 2, maxTransX is 2000 - 1000 - 400
            // = 600: the 1600 px content overflows the view by 600.
            boolean widthFits = contentWidth * currentZoom <= viewWidth;
            boolean heightFits = contentHeight * currentZoom <= viewHeight;

            // When both sides overflow, scaling follows the fingers' focus, and after a shrink the
            // translation is pulled back into its limits so no gap opens at an edge.
            if (!widthFits && !heightFits) {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());

                matrix.getValues(matrixValues);

                float x = matrixValues[Matrix.MTRANS_X];
                float y = matrixValues[Matrix.MTRANS_Y];

                if (mScaleFactor < 1) {
                    if (x < -maxTransX)
                        matrix.postTranslate(-(x + maxTransX), 0);
                    else if (x > 0)
                        matrix.postTranslate(-x, 0);

                    if (y < -maxTransY)
                        matrix.postTranslate(0, -(y + maxTransY));
                    else if (y > 0)
                        matrix.postTranslate(0, -y);
                }
            }
            else
            {
                // If either side fits, scaling is around the view's centre, and after a shrink
                // only one axis is corrected: vertical when the width fits, otherwise horizontal.
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2f, viewHeight / 2f);

                if (mScaleFactor < 1) {
                    matrix.getValues(matrixValues);

                    float x = matrixValues[Matrix.MTRANS_X];
                    float y = matrixValues[Matrix.MTRANS_Y];

                    if (mScaleFactor < 1) {
                        int scaledImageWidth = Math.round(contentWidth * currentZoom);

                        if (scaledImageWidth < viewWidth) {
                            if (y < -maxTransY)
                                matrix.postTranslate(0, -(y + maxTransY));
                            else if (y > 0)
                                matrix.postTranslate(0, -y);
                        }
                        else
                        {
                            if (x < -maxTransX)
                                matrix.postTranslate(-(x + maxTransX), 0);
                            else if (x > 0)
                                matrix.postTranslate(-x, 0);
                        }
                    }
                }
            }

            // Returning true marks the factor as used, so the next onScale reports change relative
            // to this event.
            return true;
        }
    }
}
