/*
 * Renders a boolean as a green yes icon or a red no icon, followed by a localized yes/no label
 * unless NO_BOOLEAN_TEXT_VALUE is set.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;

public class PropertyParserBoolean extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 2;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        // Boolean.valueOf is true only for the text "true" in any letter case, so "1", "yes" or
        // "TRUE " all render as no; a null object throws here.
        boolean hasValue = Boolean.valueOf(object.toString());

        if(hasFlag(Flags.NO_BOOLEAN_TEXT_VALUE)) {
            return hasValue
                ? new TextSpan.Builder(ctx).icon(Icon.yes, Resource.Color(ctx, R.color.icon_green)).build()
                : new TextSpan.Builder(ctx).icon(Icon.no, Resource.Color(ctx, R.color.icon_red)).build();
        } else {
            return hasValue
                ? new TextSpan.Builder(ctx).icon(Icon.yes, Resource.Color(ctx, R.color.icon_green)).space().text(Resource.String(ctx, R.string.yes)).build()
                : new TextSpan.Builder(ctx).icon(Icon.no, Resource.Color(ctx, R.color.icon_red)).space().text(Resource.String(ctx, R.string.no)).build();
        }

    }

    /**
     * Returns null when the value or its raw content is missing, so callers can tell unknown from
     * false.
     */
    public static Boolean getRawValue(PropertiesValue value) {
        return value != null && value.value != null
            ? Boolean.valueOf(value.value.toString())
            : null;
    }
}
