/*
 * Keeps the whole text in fullText and calls render after every change of text or state; a click
 * flips the expanded state. When collapsed, render sets the line limit and the full text, then
 * after layout replaces the shown text with a cut prefix, a space and the coloured indicator.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import se.weltania.pricespy.R;

/**
 * A text collapsed to maxLinesCollapsed lines that a tap expands and collapses again. While
 * collapsed and too long, the truncation indicator ("more" by default) shows after the text.
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * This is the source text; what is on screen may be a truncated copy, so callers should read
     * getFullText rather than getText.
     */
    private CharSequence fullText = "";
    private int maxLinesCollapsed = 3;
    private CharSequence truncationIndicator = "…";
    private int truncationIndicatorColor = Color.GRAY;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            maxLinesCollapsed = a.getInt(R.styleable.ExpandableTextView_maxLinesCollapsed, maxLinesCollapsed);
            CharSequence indicator = a.getText(R.styleable.ExpandableTextView_truncationIndicator);
            if (indicator != null) truncationIndicator = indicator;
            truncationIndicatorColor = a.getColor(R.styleable.ExpandableTextView_truncationIndicatorColor, truncationIndicatorColor);
            CharSequence text = a.getText(R.styleable.ExpandableTextView_fullText);
            a.recycle();
            // This call runs only after the attributes above are read, so render already uses the
            // custom line count, indicator and colour.
            if (text != null) setFullText(text);
        }
        // Setting the listener also makes the view clickable.
        setOnClickListener(v -> setExpanded(!expanded));
    }

    public void setFullText(CharSequence text) {
        fullText = text == null ? "" : text;
        render();
    }

    public CharSequence getFullText() {
        return fullText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        render();
    }

    private void render() {
        setMaxLines(expanded ? Integer.MAX_VALUE : maxLinesCollapsed);
        setText(fullText);
        // The runnable is posted because getLayout is null or stale until the new text is laid
        // out. It reads expanded when it runs, so a toggle in between skips the truncation.
        post(() -> {
            if (expanded || getLayout() == null || getLayout().getLineCount() <= maxLinesCollapsed) return;
            int end = getLayout().getLineEnd(maxLinesCollapsed - 1);
            // Example: with three collapsed lines, line three ending at 120 and indicator "…", cut
            // is 118. The shown text is then 118 + 1 + 1 = 120 chars, the same as before. Math.max
            // keeps cut at zero or above for very short lines.
            int cut = Math.max(0, end - truncationIndicator.length() - 1);
            SpannableStringBuilder shown = new SpannableStringBuilder(fullText.subSequence(0, cut)).append(' ');
            int start = shown.length();
            shown.append(truncationIndicator);
            // The span starts after the added space, so only the indicator is coloured.
            shown.setSpan(new ForegroundColorSpan(truncationIndicatorColor), start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(shown);
        });
    }
}
