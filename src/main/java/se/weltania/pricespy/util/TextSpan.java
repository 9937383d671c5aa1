/*
 * A SpannableStringBuilder subclass whose append helpers add a piece of text and then attach one
 * or more spans covering exactly that piece. Icons are single characters drawn in the icon font
 * taken from Typefaces, usually enlarged with RelativeSizeSpan. The static appendX methods forward
 * to the matching instance methods. Builder wraps one TextSpan and a Context and chains those
 * calls, and build returns that same live instance rather than a copy. format splices one
 * CharSequence into a template string at its %s.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;

import androidx.annotation.StyleRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.weltania.pricespy.Icon;

@SuppressWarnings({"unused","UnusedReturnValue", "WeakerAccess"})
public class TextSpan extends SpannableStringBuilder {
    // The default icon size relative to the surrounding text, used by Builder.icon when no scale
    // is given: 1.5 makes a glyph half again as large as the letters.
    public static final float iconDefaultScale = 1.5f;

    public final TextSpan appendIconScaled(Context context, Icon icon, float scale) {
        // The glyph is unicode_value cast to one char. CustomTypefaceSpan gets an empty family
        // name and the cached icon font, which is null if the asset failed to load.
        return appendWithSpans(
                String.valueOf((char) icon.unicode_value),
                new CustomTypefaceSpan("", Typefaces.get(context, "materialdesignicons.ttf")),
                new RelativeSizeSpan(scale)
        );
    }

    // This works like appendIconScaled plus a ForegroundColorSpan, and color must already be a
    // resolved colour int, not a resource id.
    public final TextSpan appendIconColorScaled(Context context, Icon icon, int color, float scale) {
        return appendWithSpans(
                String.valueOf((char) icon.unicode_value),
                new CustomTypefaceSpan("", Typefaces.get(context, "materialdesignicons.ttf")),
                new ForegroundColorSpan(color),
                new RelativeSizeSpan(scale)
        );
    }

    public final TextSpan appendImage(Drawable drawable) {
        // A null drawable appends nothing, so Builder.drawable can take an optional image.
        if (drawable == null) {
            return this;
        }
        // The placeholder "x" stays in the text, so length() and toString() count it even though
        // the ImageSpan draws the drawable in its place.
        return appendWithSpans(
                "x",
                new ImageSpan(drawable)
        );
    }

    public final TextSpan appendScaled(CharSequence text, float scale) {
        return appendWithSpans(
                text,
                new RelativeSizeSpan(scale)
        );
    }

    public final TextSpan appendColored(CharSequence text, int color) {
        return appendWithSpans(text, new ForegroundColorSpan(color));
    }

    public final TextSpan appendColoredScaled(CharSequence text, int color, float scale) {
        return appendWithSpans(text, new ForegroundColorSpan(color), new RelativeSizeSpan(scale));
    }

    public final TextSpan appendColoredStyled(CharSequence text, int color, int style, boolean newLine) {
        return appendWithSpans(text, new ForegroundColorSpan(color), new StyleSpan(style));
    }

    public final TextSpan appendColoredTypeface(CharSequence text, int color, String family) {
        return appendWithSpans(text, new ForegroundColorSpan(color), new TypefaceSpan(family));
    }

    // start and end bracket only the newly appended text, so earlier content keeps its own spans.
    // Each span is set over that range, and EXCLUSIVE_EXCLUSIVE means text inserted later at
    // either edge does not take the spans on.
    public final TextSpan appendWithSpans(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        int end = length();
        for (Object span : spans) {
            setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public final TextSpan appendStyled(CharSequence text, int style) {
        return appendWithSpans(text, new StyleSpan(style));
    }

    // TextAppearanceSpan reads the style resource through context and applies its text size,
    // colour and style to this piece only.
    public final TextSpan appendTextAppearance(Context context, CharSequence text, @StyleRes int style) {
        return appendWithSpans(text, new TextAppearanceSpan(context, style));
    }


    // Each static form takes the target span first and returns it, so it behaves exactly like the
    // matching instance method.
    public static TextSpan appendIcon(TextSpan span, Context context, Icon icon, float scale) {
        return span.appendIconScaled(context, icon, scale);
    }

    public static TextSpan appendIconColor(TextSpan span, Context context, Icon icon, int color, float scale) {
        return span.appendIconColorScaled(context, icon, color, scale);
    }

    public static TextSpan appendDrawable(TextSpan span, Drawable drawable) {
        return span.appendImage(drawable);
    }

    public static TextSpan appendScaledText(TextSpan span, CharSequence text, float scale) {
        return span.appendScaled(text, scale);
    }

    public static TextSpan appendColoredText(TextSpan span, CharSequence text, int color) {
        return span.appendColored(text, color);
    }

    public static TextSpan appendColoredScaledText(TextSpan span, CharSequence text, int color, float scale) {
        return span.appendColoredScaled(text, color, scale);
    }

    public static TextSpan appendColoredStyledText(TextSpan span, CharSequence text, int color, int style, boolean newLine) {
        return span.appendColoredStyled(text, color, style, newLine);
    }

    public static TextSpan appendColoredTypefaceText(TextSpan span, CharSequence text, int color, String family) {
        return span.appendColoredTypeface(text, color, family);
    }

    public static TextSpan appendStyledText(TextSpan span, CharSequence text, int style) {
        return span.appendStyled(text, style);
    }

    public static TextSpan appendTextAppearanceText(TextSpan span, Context context, CharSequence text, @StyleRes int style) {
        return span.appendTextAppearance(context, text, style);
    }

    // fmt is copied with every %s removed, then format is inserted at the index of the first %s in
    // the original fmt. For "Now %s only" and "99 kr", the copy is "Now  only" and the insert at
    // index 4 gives "Now 99 kr only". With two %s, only the first receives format; with none,
    // format is discarded.
    public static TextSpan format(String fmt, CharSequence format) {
        TextSpan text = new TextSpan();
        text.append(fmt.replace("%s", ""));
        if (fmt.indexOf("%s") != -1) {
            text.insert(fmt.indexOf("%s"), format);
        }
        return text;
    }

    // Each Builder owns one TextSpan, and span and context are public fields. Because build hands
    // back that same object, a Builder used after build keeps changing the returned span.
    public static class Builder {
        public TextSpan span;
        public Context context;

        public Builder(Context context) {
            this.context = context;
            this.span = new TextSpan();
        }

        /**
         * Spans are removed first and then the text, emptying the same instance, including one
         * that build already returned.
         */
        public Builder clear() {
            span.clearSpans();
            span.clear();
            return this;
        }

        public Builder icon(Icon icon, float scale) {
            appendIcon(span, context, icon, scale);
            return this;
        }

        public Builder drawable(Drawable d) {
            appendDrawable(span, d);
            return this;
        }

        /**
         * Only this overload checks for a null icon. The coloured and scaled overloads pass the
         * icon straight on to code that reads icon.unicode_value.
         */
        public Builder icon(Icon icon) {
            if (icon != null) {
                appendIcon(span, context, icon, iconDefaultScale);
            }
            return this;
        }

        public Builder icon(Icon icon, int color) {
            appendIconColor(span, context, icon, color, iconDefaultScale);
            return this;
        }

        public Builder icon(Icon icon, int color, float scale) {
            appendIconColor(span, context, icon, color, scale);
            return this;
        }

        public Builder newLine() {
            span.append("\n");
            return this;
        }

        public Builder space() {
            span.append(" ");
            return this;
        }

        /**
         * Zero or a negative amount appends an empty string.
         */
        public Builder space(int amount) {
            String space = "";
            for (int i = 0; i < amount; i++) {
                space += " ";
            }
            span.append(space);
            return this;
        }

        /**
         * Null is ignored here and in text(CharSequence, int), but the other text overloads pass
         * it on to the append helpers.
         */
        public Builder text(CharSequence text) {
            if (text == null) {
                return this;
            }
            span.append(text);
            return this;
        }

        public Builder text(int stringId) {
            return text(Resource.String(context, stringId));
        }

        public Builder textWithBoldify(int stringId) {
            return textWithBoldify(Resource.String(context, stringId).toString());
        }

        /**
         * The greedy middle group takes everything between the first and the last '*'. For
         * example, "Save *up to 20%* now" gives "Save ", then bold "up to 20%", then " now". With
         * "a *b* c *d*", only the outer pair is bold. Text with a '*' must hold a pair; when
         * nothing matches, the loop appends nothing.
         */
        public Builder textWithBoldify(String text) {
            if (text != null && text.contains("*")) {
                // DOTALL lets the groups cross newlines. The ^ and $ anchors around a greedy
                // middle let find succeed at most once, so the loop runs zero or one time, and an
                // empty outer group appends "".
                Pattern pattern = Pattern.compile("^(.*?)\\*(.+)\\*(.*?)$", Pattern.DOTALL);
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    text(matcher.group(1));
                    textBold(matcher.group(2));
                    text(matcher.group(3));
                }
            } else {
                span.append(text);
            }
            return this;
        }

        public Builder text(CharSequence text, float scale) {
            appendScaledText(span, text, scale);
            return this;
        }

        public Builder text(CharSequence text, int color) {
            if (text == null) {
                return this;
            }
            appendColoredText(span, text, color);
            return this;
        }

        public Builder text(int stringId, int color) {
            return text(Resource.String(context, stringId), color);
        }

        public Builder text(int stringId, int color, float scale) {
            appendColoredScaledText(span, Resource.String(context, stringId), color, scale);
            return this;
        }

        public Builder text(CharSequence text, int color, int style) {
            appendColoredStyledText(span, text, color, style, true);
            return this;
        }

        public Builder text(CharSequence text, int color, String family) {
            appendColoredTypefaceText(span, text, color, family);
            return this;
        }

        public Builder text(CharSequence text, int color, float scale) {
            appendColoredScaledText(span, text, color, scale);
            return this;
        }

        public Builder textBold(CharSequence text) {
            appendStyledText(span, text, Typeface.BOLD);
            return this;
        }

        public Builder textStyled(CharSequence text, @StyleRes int style) {
            appendTextAppearanceText(span, context, text, style);
            return this;
        }

        /**
         * This returns the live span, so later Builder calls still alter it.
         */
        public TextSpan build() {
            return span;
        }
    }
}
