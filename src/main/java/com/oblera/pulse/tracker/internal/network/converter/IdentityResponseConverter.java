/*
 * A Gson deserializer that builds an IdentityResponse field by field from a JSON object. String
 * fields are taken only from primitives, doTracking is read leniently, and ppId is handed to the
 * context as PpIdValues.
 */
package com.oblera.pulse.tracker.internal.network.converter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.oblera.pulse.tracker.advertising.PpIdValues;
import com.oblera.pulse.tracker.internal.identity.manager.IdentityResponse;

import java.lang.reflect.Type;

/**
 * Reads the data of a CIS response. doTracking may come as a boolean or as the string "true" or
 * "false"; anything else, like a missing field, reads as null.
 */
public class IdentityResponseConverter implements JsonDeserializer<IdentityResponse> {

    @Override
    public IdentityResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A JSON null or a non-object input gives a null response instead of an exception.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject data = json.getAsJsonObject();
        IdentityResponse response = new IdentityResponse();
        response.environmentId = string(data, "environmentId");
        response.jwe = string(data, "jwe");
        response.userId = string(data, "userId");
        response.adId = string(data, "adId");
        response.refreshAfter = string(data, "refreshAfter");
        response.doTracking = bool(data.get("doTracking"));
        JsonElement ppId = data.get("ppId");
        // How PpIdValues is read is left to the Gson behind the context; a missing or non-object
        // ppId gives null.
        response.ppId = ppId != null && ppId.isJsonObject() ? context.<PpIdValues>deserialize(ppId, PpIdValues.class) : null;
        return response;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // A number or boolean primitive comes back in string form, e.g. 42 as "42"; objects,
        // arrays and JSON null give null.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static Boolean bool(JsonElement element) {
        if (element == null || !element.isJsonPrimitive()) {
            return null;
        }
        // getAsString makes the boolean true and the string "true" read alike, and case is
        // ignored, so "TRUE" gives TRUE; a number such as 1 reads as "1" and gives null.
        String value = element.getAsString();
        if ("true".equalsIgnoreCase(value)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(value)) {
            return Boolean.FALSE;
        }
        return null;
    }
}
