/*
 * Static factories that build icon-and-text TextSpans by chaining TextSpan.Builder calls. The Left
 * variants append an icon glyph, one space, then text, and the Right variants reverse that order.
 * Colour ints are passed to the builder as given, except in the two overloads that first pass them
 * through Resource.Color, so callers must know which form each overload expects. TextPrice chooses
 * between a regular price, an alternative price and an empty placeholder, tints each with a theme
 * attribute colour, and can wrap the result in a format string. The TextView helpers rebuild a
 * view's current text around an icon.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.google.android.material.color.MaterialColors;

import java.math.BigDecimal;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.product.Product;
import se.weltania.pricespy.user.LocaleInfo;

public class TextHelper {
    /**
     * Builder.icon(Icon) skips a null icon, so a null icon gives an empty span at the default 1.5
     * scale.
     */
    public static TextSpan TextIcon(Context context, Icon icon) {
        return new TextSpan.Builder(context).icon(icon).build();
    }

    public static TextSpan TextIcon(Context context, Icon icon, int color) {
        return new TextSpan.Builder(context).icon(icon, color).build();
    }

    public static TextSpan TextIcon(Context context, Icon icon, float scale) {
        return new TextSpan.Builder(context).icon(icon, scale).build();
    }

    /**
     * The two glyphs sit back to back with no space, and either one may be null and is then
     * skipped.
     */
    public static TextSpan TextIcon(Context context, Icon icon, Icon icon2) {
        return new TextSpan.Builder(context).icon(icon).icon(icon2).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, int stringResId) {
        return new TextSpan.Builder(context).icon(icon).space().text(Resource.String(context, stringResId)).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, String text) {
        return new TextSpan.Builder(context).icon(icon).space().text(text).build();
    }

    /**
     * The colour is resolved once and tints both the icon and the text, while the other Left
     * overloads leave the text in the view's default colour.
     */
    public static TextSpan TextIconLeft(Context context, Icon icon, int stringResId, int color) {
        color = Resource.Color(context, color);
        return new TextSpan.Builder(context).icon(icon, color).space().text(Resource.String(context, stringResId), color).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, int color, CharSequence text) {
        return new TextSpan.Builder(context).icon(icon, color).space().text(text).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, int color, CharSequence text, float scale) {
        return new TextSpan.Builder(context).icon(icon, color, scale).space().text(text).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, int stringResId, float scale) {
        return new TextSpan.Builder(context).icon(icon, scale).space().text(Resource.String(context, stringResId)).build();
    }

    /**
     * A String argument selects the String overload below, since it is more specific, so only
     * non-String CharSequence callers get the colour resolved.
     */
    public static TextSpan TextIconRight(Context context, CharSequence text, Icon icon, int color) {
        color = Resource.Color(context, color);
        return new TextSpan.Builder(context).text(text).space().icon(icon, color).build();
    }

    public static TextSpan TextIconRight(Context context, String text, Icon icon, float scale) {
        return new TextSpan.Builder(context).text(text).space().icon(icon, scale).build();
    }

    public static TextSpan TextIconRight(Context context, String text, Icon icon, int color) {
        return new TextSpan.Builder(context).text(text).space().icon(icon, color).build();
    }

    public static TextSpan TextIconRight(Context context, String text, Icon icon, int color, float scale) {
        return new TextSpan.Builder(context).text(text).space().icon(icon, color, scale).build();
    }

    public static TextSpan TextIconRight(Context context, String text, Icon icon) {
        return new TextSpan.Builder(context).text(text).space().icon(icon).build();
    }

    public static TextSpan TextIconLeft(Context context, Icon icon, CharSequence text, float scale) {
        return new TextSpan.Builder(context).icon(icon, scale).space().text(text).build();
    }

    /**
     * Zero for both resources means no prefix, and no placeholder when there is no price.
     */
    public static TextSpan TextPrice(Context context, Product.Price price) {
        return TextPrice(context, price, 0, 0);
    }

    public static TextSpan TextPrice(Context context, Product.Price price, @StringRes int resTextBefore, @StringRes int resTextEmpty) {
        TextSpan.Builder span = new TextSpan.Builder(context);
        // The prefix string should hold %s where the price goes, because TextSpan.format splices
        // it there; without %s only the prefix text remains.
        String textBefore = resTextBefore == 0 ? null : Resource.String(context, resTextBefore).toString();
        if (price == null || price.regular == null) {
            if (price != null && price.alternative != null) {
                try {
                    // The theme attribute colour falls back to the given dynamic_base colour. If
                    // this line throws NullPointerException, the price is appended again with no
                    // colour span.
                    span.text(LocaleInfo.currencyFormat(price.alternative), MaterialColors.getColor(context, android.R.attr.textColorSecondary, context.getColor(R.color.dynamic_base_600)));
                } catch (NullPointerException npe) {
                    span.text(LocaleInfo.currencyFormat(price.alternative));
                }
            } else {
                if (resTextEmpty != 0) {
                    // This returns early, so the placeholder is never wrapped by the prefix.
                    return span.text(Resource.String(context, resTextEmpty).toString(), MaterialColors.getColor(context, android.R.attr.textColorTertiary, context.getColor(R.color.dynamic_base_300))).build();
                }
                // The prefix still applies to this empty text, so "From %s" gives "From ".
                span.text("");
            }
        } else {
            try {
                span.text(LocaleInfo.currencyFormat(price.regular), MaterialColors.getColor(context, android.R.attr.textColorPrimary, context.getColor(R.color.dynamic_base_800)));
            } catch (NullPointerException npe) {
                span.text(LocaleInfo.currencyFormat(price.regular));
            }
        }
        if (textBefore != null) {
            // The price span is inserted into a new TextSpan at the %s position and keeps its
            // colour span.
            return TextSpan.format(textBefore, span.build());
        }
        return span.build();
    }

    public static TextSpan TextPriceTab(Context context, String price, String store, int storeColor) {
        // Price and store are joined with no separator. Only the store is coloured, and a null
        // price or store is skipped.
        return new TextSpan.Builder(context).text(price).text(store, storeColor).build();
    }

    public static void prependIconToTextView(Context context, TextView textView, Icon icon) {
        // toString drops any spans already in the view. The added leading space plus the builder's
        // own space puts two spaces between icon and text.
        textView.setText(TextIconLeft(context, icon, " " + textView.getText().toString()));
    }

    public static void prependIconToTextView(Context context, TextView textView, Icon icon, float scale) {
        textView.setText(TextIconLeft(context, icon, " " + textView.getText().toString(), scale));
    }

    public static void appendIconToTextView(Context context, TextView textView, Icon icon) {
        // Only the builder's single space separates text and icon here.
        textView.setText(TextIconRight(context, textView.getText().toString(), icon));
    }

    public static void setTextViewToIcon(Context context, TextView textView, Icon icon) {
        // The whole view switches to the icon font and keeps it for any later text, and the glyph
        // is unicode_value cast to one char.
        textView.setTypeface(Typefaces.getIconFont(context));
        textView.setText(String.valueOf((char) icon.unicode_value));
    }
}
