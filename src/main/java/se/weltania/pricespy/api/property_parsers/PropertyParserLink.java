/*
 * Builds an HTML string from a list of link objects, each with a "url" and a "languages" list.
 * Each link becomes one anchor holding a flag image for each language code, with the trimmed URL
 * as its text.
 */
package se.weltania.pricespy.api.property_parsers;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

import se.weltania.pricespy.api.model.properties.PropertiesLink;
import se.weltania.pricespy.util.TextUtil;

public class PropertyParserLink extends PropertyParserBase {
    @Override
    public int getChildType() {
        return 7;
    }

    @Override
    public CharSequence getValue(Context ctx, Object object) {
        ArrayList<PropertiesLink> links = new ArrayList<>();
        // Expects a list of Gson maps; any other shape throws ClassCastException.
        for(LinkedTreeMap item : (ArrayList<LinkedTreeMap>) object) {
            ArrayList<String> languages = (ArrayList) item.get("languages");

            links.add(new PropertiesLink(item.get("url").toString(), languages));
        }

        StringBuilder builder = new StringBuilder();

        String glue = "";
        for(PropertiesLink link : links) {
            builder.append(glue);
            builder.append(String.format("<a href='%s'>", link.value));

            for(String code : link.languages) {
                builder.append("<img src='" + String.format("https://cdn.example/g/rfe/icons/flags/svg/%s.svg", code) + "'>");
            }

            builder.append(" " + TextUtil.trimUrl(link.value) + "</a>");
            // The separator starts empty, so only the links after the first are preceded by a
            // blank line.
            glue = "<br><br>";
        }

        return builder.toString();
    }
}
