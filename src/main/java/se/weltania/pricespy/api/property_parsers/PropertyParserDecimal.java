/*
 * Formats a numeric value through LocaleInfo after trimming trailing zeros, so "2.50" becomes 2.5;
 * text that BigDecimal cannot parse throws NumberFormatException.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import java.math.BigDecimal;

import se.weltania.pricespy.user.LocaleInfo;

public class PropertyParserDecimal extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 1;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        return LocaleInfo.numberFormat(new BigDecimal(object.toString()).stripTrailingZeros().doubleValue());
    }

    @Override
    public boolean forceBoolean(Object object) {
        // True only for zero, such as "0.00".
        double number = new BigDecimal(object.toString()).stripTrailingZeros().doubleValue();

        return number == 0;
    }
}
