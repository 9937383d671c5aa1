/*
 * Applies a given Typeface to a span of text, both when drawing and when measuring. If the paint's
 * previous typeface had bold or italic that the new one lacks, the look is simulated. The family
 * string passed to the superclass plays no part, because both update methods apply only the stored
 * typeface.
 */
package se.weltania.pricespy.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
	public final Typeface typeface;

	public CustomTypefaceSpan(String family, Typeface type) {
		super(family);
		typeface = type;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		applyTypeface(ds, typeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		applyTypeface(paint, typeface);
	}

	public static void applyTypeface(Paint paint, Typeface tf) {
		// A paint with no typeface counts as normal style.
		int old = paint.getTypeface() == null ? 0 : paint.getTypeface().getStyle();

		// Old BOLD_ITALIC (3) with a new ITALIC (2) face gives 3 & ~2 = 1, so only bold is faked.
		int fake = old & ~tf.getStyle();

		if ((fake & Typeface.BOLD) != 0) {
			paint.setFakeBoldText(true);
		}

		if ((fake & Typeface.ITALIC) != 0) {
			// Skewing by -0.25 slants the text to fake italic.
			paint.setTextSkewX(-0.25f);
		}

		paint.setTypeface(tf);
	}
}
