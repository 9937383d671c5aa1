/*
 * Shows one icon-font glyph as centred text. The constructor reads the size, highlight colour and
 * icon name from XML. setIcon switches to the icon typeface and sets the glyph as text. applyColor
 * runs after setIconColor and after each setSelected, and picks the highlight colour or the normal
 * colours. normalColors starts as the inherited text colours, so a view that never calls
 * setIconColor keeps its styled colour.
 */
package se.weltania.pricespy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.interfaces.IconChangeInterface;
import se.weltania.pricespy.util.Typefaces;

/**
 * A glyph of the icon font, named by the icon_name attribute or set with setIcon. Selecting the
 * view switches its colour to icon_highlight_color when one is given.
 */
public class IconView extends AppCompatTextView implements IconChangeInterface {
    private Icon icon;
    private ColorStateList normalColors;
    private int highlightColor;
    /**
     * Any int, 0 included, is a valid colour, so highlightColor alone cannot show whether one was
     * given.
     */
    private boolean hasHighlightColor;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Without font padding the glyph is centred on its own bounds rather than on the font's
        // line spacing.
        setIncludeFontPadding(false);
        normalColors = getTextColors();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.icon, defStyleAttr, 0);
            try {
                if (a.hasValue(R.styleable.icon_icon_size)) {
                    // getDimension already returns pixels, so the unit is PX; for example, 24dp at
                    // density 2 gives 48px.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.icon_icon_size, getTextSize()));
                }
                if (a.hasValue(R.styleable.icon_icon_highlight_color)) {
                    hasHighlightColor = true;
                    highlightColor = a.getColor(R.styleable.icon_icon_highlight_color, 0);
                }
                String name = a.getString(R.styleable.icon_icon_name);
                if (name != null) {
                    // An unknown name gives null, which setIcon shows as empty text.
                    setIcon(iconByName(name));
                }
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * The icon of that enum name, or null for an unknown name.
     */
    public static Icon iconByName(String name) {
        try {
            return Icon.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The text that draws an icon: its code point, which takes two chars above 0xFFFF.
     */
    public static String glyph(Icon icon) {
        return icon == null ? "" : new String(Character.toChars(icon.unicode_value));
    }

    public Icon getIcon() {
        return icon;
    }

    @Override
    public void setIcon(Icon icon) {
        this.icon = icon;
        // If the icon font cannot be loaded, the current typeface stays and the glyph is drawn in
        // it.
        Typeface iconFont = Typefaces.getIconFont(getContext());
        if (iconFont != null) {
            setTypeface(iconFont);
        }
        setText(glyph(icon));
    }

    public void setIcon(Icon icon, int color) {
        setIcon(icon);
        setIconColor(color);
    }

    public void setIconColor(int color) {
        normalColors = ColorStateList.valueOf(color);
        applyColor();
    }

    @Override
    public void setSelected(boolean selected) {
        // The colour is applied after super, so isSelected already reports the new state.
        super.setSelected(selected);
        applyColor();
    }

    private void applyColor() {
        // Skips recolouring until the constructor has stored the normal colours.
        if (normalColors == null) return;
        if (isSelected() && hasHighlightColor) {
            setTextColor(highlightColor);
        } else {
            setTextColor(normalColors);
        }
    }
}
