/*
 * Joins a list value into one comma-separated line through TextUtil.implode.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import java.util.ArrayList;

import se.weltania.pricespy.util.TextUtil;

public class PropertyParserList extends PropertyParserBase {
    public static final String glue = ", ";

    @Override
    public int getChildType() {
        return 5;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        if(!(object instanceof ArrayList)) {
            return defaultParser(ctx);
        }

        ArrayList arr = (ArrayList)object;

        // An empty list shows the placeholder, just like a non-list value, so no blank text is
        // produced.
        return arr.size() == 0
            ? defaultParser(ctx)
            : TextUtil.implode((ArrayList)object, glue);
    }
}
