/*
 * Draws a speech-bubble background: a rectangle with a triangular arrow on its top or bottom edge,
 * filled and then outlined along the same path. The fixed translucent white fill and grey stroke
 * are multiplied by the given colour, so that colour tints both. The arrow position and size are
 * set through setters, and the position is clamped inside the bounds on each draw.
 */
package se.weltania.pricespy.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class CoachMarkerDrawable extends Drawable {
	public int arrowPosition;
	public boolean arrowUp;
	/**
	 * Pixel defaults; CoachMarker replaces them through setArrowSize.
	 */
	public int arrowHeight = 50;
	public int arrowWidth = 50;
	public int outlineWidth = 4;
	public final Paint fillPaint = new Paint();
	public final Paint strokePaint = new Paint();

	public CoachMarkerDrawable(int colorPrimary) {
		fillPaint.setStyle(Paint.Style.FILL);
		// The base colours are fixed; a colorPrimary of 0 leaves them untinted.
		fillPaint.setColor(0xeeffffff);

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(outlineWidth);
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(0xeecccccc);

		if (colorPrimary != 0) {
			// MULTIPLY turns white into the given colour and grey into a darker shade of it.
			PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colorPrimary, PorterDuff.Mode.MULTIPLY);
			fillPaint.setColorFilter(colorFilter);
			strokePaint.setColorFilter(colorFilter);
		}
	}

	/**
	 * How far from the left of the bounds the arrowPosition should be
	 */
	public void setArrowPosition(int arrowPosition) {
		this.arrowPosition = arrowPosition;
	}

	public int getArrowPosition() {
		return arrowPosition;
	}

	public boolean isArrowUp() {
		return arrowUp;
	}

	public void setArrowUp(boolean arrowUp) {
		this.arrowUp = arrowUp;
	}

	public void setArrowSize(int arrowWidth, int arrowHeight) {
		this.arrowWidth = arrowWidth;
		this.arrowHeight = arrowHeight;
	}

	public void setOutlineWidth(float outlineWidth) {
		// Rounded to whole pixels: density 2.625 gives a stroke of 3.
		this.outlineWidth = Math.round(outlineWidth);
		strokePaint.setStrokeWidth(this.outlineWidth);
	}

	@Override
	public void draw(Canvas canvas) {
		// Clamps the arrow so its base stays inside the bounds, and stores the result: bounds
		// 0..300, arrowWidth 60 and position 290 give 270.
		arrowPosition = Math.max(getBounds().left + arrowWidth/2, Math.min(getBounds().right-arrowWidth/2, arrowPosition));

		Path path = new Path();
		// Pointing up: the body starts arrowHeight below the top, and the tip touches the top
		// edge.
		if (arrowUp) {
			path.moveTo(getBounds().left, getBounds().top+arrowHeight);
			path.lineTo(arrowPosition - arrowWidth / 2, getBounds().top+arrowHeight);
			path.lineTo(arrowPosition, getBounds().top);
			path.lineTo(arrowPosition + arrowWidth / 2, getBounds().top + arrowHeight);
			path.lineTo(getBounds().right, getBounds().top+arrowHeight);
			path.lineTo(getBounds().right, getBounds().bottom);
			path.lineTo(getBounds().left, getBounds().bottom);
			path.close();
		}else{
			// Pointing down: the body ends arrowHeight above the bottom, and the tip touches the
			// bottom edge.
			path.moveTo(getBounds().left, getBounds().top);
			path.lineTo(getBounds().right, getBounds().top);
			path.lineTo(getBounds().right, getBounds().bottom-arrowHeight);
			path.lineTo(arrowPosition + arrowWidth/2, getBounds().bottom-arrowHeight);
			path.lineTo(arrowPosition, getBounds().bottom);
			path.lineTo(arrowPosition -  arrowWidth/2, getBounds().bottom-arrowHeight);
			path.lineTo(getBounds().left, getBounds().bottom-arrowHeight);
			path.close();
		}

		canvas.drawPath(path, fillPaint);
		// The outline is drawn over the fill so its edge stays visible.
		canvas.drawPath(path, strokePaint);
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
}
