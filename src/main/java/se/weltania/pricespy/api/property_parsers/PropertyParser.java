/*
 * Turns a property definition child and its raw value into display text for one property. getValue
 * first checks for missing input, then asks PropertyChildType for a parser that matches the
 * child's type and value. After the parser's text it appends the child's unit and the value's
 * comment, and flag bits from PropertyParserBase.Flags can turn either one off. Missing input, or
 * any exception while formatting, gives the question-mark placeholder.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

import se.weltania.pricespy.api.PropertyChildType;
import se.weltania.pricespy.api.model.properties.PropertiesValue;
import se.weltania.pricespy.api.model.properties.PropertyDefinitionChild;
import se.weltania.pricespy.util.TextSpan;

public class PropertyParser {
    public static CharSequence getValue(Context ctx, PropertyDefinitionChild child, PropertiesValue value) {
        // Flags 0 keeps the unit, the comment and the boolean text label.
        return getValue(ctx, child, value, 0);
    }

    public static CharSequence getValue(Context ctx, PropertyDefinitionChild child, PropertiesValue value, int flags) {
        TextSpan.Builder builder = new TextSpan.Builder(ctx);

        if(isEmpty(child, value)) {
            return emptyValue(ctx, builder);
        }

        int childType = PropertyChildType.getType(child.type);

        try {
            PropertyParserBase parser = null;

            try {
                parser = PropertyChildType.getParser(childType, value.value, flags);
            } catch (NumberFormatException e) {
                // A value that the chosen parser cannot read as a number is shown as plain text
                // instead.
                parser = new PropertyParserString();
            }

            builder.text(parser.getValue(ctx, value.value));

            // Boolean values never get a unit, because their icon and yes/no label stand alone.
            if(child.unit != null && !(parser instanceof PropertyParserBoolean) && (flags & PropertyParserBase.Flags.NO_UNIT) != PropertyParserBase.Flags.NO_UNIT) {
                builder.space().text(child.unit);
            }

            if(value.hasComment() && (flags & PropertyParserBase.Flags.NO_COMMENT) != PropertyParserBase.Flags.NO_COMMENT) {
                // The comment uses the theme's secondary text color, or gray when that attribute
                // is missing.
                int color = MaterialColors.getColor(ctx, android.R.attr.textColorSecondary, Color.GRAY);
                builder.space().text(value.comment.text, color);
            }
        } catch (Exception e) {
            return emptyValue(ctx, builder);
        }

        return builder.build();
    }

    private static TextSpan emptyValue(Context ctx, TextSpan.Builder builder) {
        return builder.text(new PropertyParserEmpty().getValue(ctx, null)).build();
    }

    public static boolean isEmpty(PropertyDefinitionChild child, PropertiesValue value) {
        boolean emptyChild = child == null || child.type == null || child.type.isEmpty();
        boolean valueEmpty = value == null || value.value == null;

        return emptyChild || valueEmpty;
    }
}
