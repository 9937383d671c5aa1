/*
 * Formats a value as a whole number: Double.valueOf followed by intValue truncates toward zero, so
 * "3.9" shows as 3 and "-2.7" as -2.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import se.weltania.pricespy.user.LocaleInfo;

public class PropertyParserInteger extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 3;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        return LocaleInfo.numberFormat(Double.valueOf(object.toString()).intValue());
    }

    @Override
    public boolean forceBoolean(Object object) {
        // Because of the truncation, "0.4" also counts as zero.
        return Double.valueOf(object.toString()).intValue() == 0
            ? true
            : false;
    }
}
