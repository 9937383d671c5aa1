/*
 * Renders a JSON object with "from" and "to" keys as a range, formatting each end with the decimal
 * parser.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

public class PropertyParserInterval extends PropertyParserBase {
    public static final String dash = " - ";

    @Override
    public int getChildType() {
        return 6;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        // Anything other than a Gson-parsed object renders as the placeholder.
        if(!(object instanceof LinkedTreeMap)) return defaultParser(ctx);

        LinkedTreeMap obj = (LinkedTreeMap) object;

        PropertyParserDecimal decimal = new PropertyParserDecimal();

        CharSequence from = decimal.getValue(ctx, obj.get("from"));
        CharSequence to = decimal.getValue(ctx, obj.get("to"));

        // Equal ends collapse to one number: from 5 and to 5.0 both become the double 5.0, giving
        // "5" instead of "5 - 5".
        return from.equals(to)
            ? String.valueOf(from)
            : from + dash + to;
    }
}
