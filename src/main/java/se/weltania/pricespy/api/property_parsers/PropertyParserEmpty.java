/*
 * Renders the placeholder for a missing or unreadable value: a light gray question icon scaled by
 * 1.25. The object argument is ignored, so null is accepted.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.R;
import se.weltania.pricespy.util.Resource;
import se.weltania.pricespy.util.TextSpan;

public class PropertyParserEmpty extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 0;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        return new TextSpan.Builder(ctx).icon(Icon.question, Resource.Color(ctx, R.color.gray_light), 1.25f).build();
    }
}
