/*
 * Renders the literal text "error" for any object, ignoring the context and the flags.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

public class PropertyParserError extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 0;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        return "error";
    }
}
