/*
 * Gson deserializer that turns the ppId object of a CIS answer into PpIdValues, reading the two
 * ids under "xandr" through the string helper.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.oblera.pulse.tracker.advertising.PpIdValues;

import java.lang.reflect.Type;

/**
 * Reads the ppId object of a CIS response, e.g. {"xandr": {"ppId1": "...", "ppId2": "..."}}. A
 * missing or malformed vendor entry reads as null.
 */
public class PpIdValuesConverter implements JsonDeserializer<PpIdValues> {

    @Override
    public PpIdValues deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement xandr = json.getAsJsonObject().get("xandr");
        // A non-object ppId yields null, but an object lacking an object-valued "xandr" still
        // yields a PpIdValues, holding no ids.
        if (xandr == null || !xandr.isJsonObject()) {
            return new PpIdValues(null);
        }
        JsonObject ids = xandr.getAsJsonObject();
        return new PpIdValues(new PpIdValues.PpIds(string(ids.get("ppId1")), string(ids.get("ppId2"))));
    }

    private static String string(JsonElement element) {
        // A JSON number or boolean comes back as text, so 5 reads as "5"; JsonNull, arrays and
        // objects read as null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }
}
