/*
 * Shows the raw value's own toString text unchanged, with no number or locale formatting.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

public class PropertyParserString extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 4;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        return object.toString();
    }
}
