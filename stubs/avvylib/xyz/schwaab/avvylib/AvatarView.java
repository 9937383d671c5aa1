// Stand-in for avvylib (xyz.schwaab:avvylib, not served): a round avatar image that shows the
// initials of its text while it has no image.
package xyz.schwaab.avvylib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AvatarView extends AppCompatImageView {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private String text;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** The first letter of up to two words of the text, upper-cased. */
    public static String initials(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty() && sb.length() < 2) sb.appendCodePoint(Character.toUpperCase(word.codePointAt(0)));
        }
        return sb.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (getDrawable() == null) {
            canvas.drawCircle(cx, cy, r, circlePaint);
            textPaint.setTextSize(r * 0.8f);
            canvas.drawText(initials(text), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            return;
        }
        clip.reset();
        clip.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
