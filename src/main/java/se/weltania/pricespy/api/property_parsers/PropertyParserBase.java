/*
 * Common base for the property parsers: subclasses override getValue to render a raw value, and
 * the default renders the placeholder.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

public abstract class PropertyParserBase {
    /**
     * Bit flags combined with OR, so NO_UNIT | NO_COMMENT is 5, and hasFlag(5) is true only when
     * both bits are set.
     */
    public interface Flags {
        int NO_UNIT = 1;
        int NO_BOOLEAN_TEXT_VALUE = 2;
        int NO_COMMENT = 4;
    }

    protected int mFlags = 0;

    public abstract int getChildType();

    public CharSequence getValue(Context ctx, Object object) {
        return defaultParser(ctx);
    }

    public CharSequence defaultParser(Context ctx) {
        return new PropertyParserEmpty().getValue(ctx, null);
    }

    public CharSequence forceFalseBoolean(Context ctx) {
        return new PropertyParserBoolean().getValue(ctx, false);
    }

    public boolean forceBoolean(Object object) {
        return false;
    }

    public boolean hasFlag(int flag) {
        return (mFlags & flag) == flag;
    }

    /**
     * Replaces the stored flags rather than adding to them, and returns this for chaining.
     */
    public PropertyParserBase setFlags(int flag) {
        mFlags = flag;

        return this;
    }
}
